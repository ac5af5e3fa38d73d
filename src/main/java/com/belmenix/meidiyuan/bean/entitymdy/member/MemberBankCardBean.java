/*
 * Read-only id, bank_name and bank_num strings; bank_num is text, so any leading zeros are kept.
 */
package com.belmenix.meidiyuan.bean.entitymdy.member;

public class MemberBankCardBean {

    private String id;
    private String bank_name;
    private String bank_num;

    public String getId() {
        return id;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getBank_num() {
        return bank_num;
    }
}
