/*
 * Flat record of public fields, with an explicit no-argument constructor and no behavior. Unset
 * int fields such as codeType, codeWay and codeBusiness read 0, and unset Strings read null.
 * codeId is a long, wider than the other numeric fields, and the timestamps are plain Strings with
 * no format enforced here.
 */
package com.belmenix.meidiyuan.bean.database;

public class GreenDaoBean {
    public long codeId;
    public int codeType;
    public String status;
    public int codeWay;

    public String codeName;
    public String codeNumber;
    public String codeAddres;
    public int codeBusiness;
    public String businessName;
    public String floorName;
    public int codeCreateuser;
    public String codeCreatetime;
    public String codeUpdatetime;
    public String url;
    public String inspectionTime;
    public String superviseTime;
    public String superviseTimeType;
    public String codeTypeName;
    public String codeNfc;
    public String recordType;
    public String remark;
    public GreenDaoBean() {
    }




}
