/*
 * Same empty shape as AddressCityBean, with no fields and no methods.
 */
package com.belmenix.meidiyuan.bean.entitymdy.address;

public class AddressDistrictBean  {
}
