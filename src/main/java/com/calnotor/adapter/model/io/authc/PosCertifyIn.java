/*
 * Certification request for a POS terminal. It holds the business date, document type, terminal
 * document id, store, enterprise, language and sale limits. buildRealData starts from InData's
 * common block and renames each field to an English key, for example vjzrq to saleDate, fphm to
 * terminalSno, sqkh to accreditNo and sswrfs to precisionMode. Several fields have defaults, so a
 * partly filled request still sends values for them.
 */
package com.calnotor.adapter.model.io.authc;

import com.alibaba.fastjson.JSONObject;
import com.calnotor.adapter.model.io.InData;

import javax.validation.constraints.NotNull;

public class PosCertifyIn extends InData {
    private static final long serialVersionUID = 1L;
    @NotNull(message = "日期不能为空")
    private String vjzrq;//营业日期
    @NotNull(message = "单据类别不能为空")
    private String djlb ;//单据类别
    @NotNull(message = "发票号码不能为空")
    private String fphm;//自己一个系统的单据id
    private String yys;
    /**
     * flag defaults to "0" and is sent even when no one sets it.
     */
    private String flag = "0";

    @NotNull(message = "门店号（全局唯一）不能为空")
    private String mktid;//门店号
    /**
     * This default store name is what gets sent as shopName whenever setMktname is never called.
     */
    private String mktname ="门店没值";
    @NotNull(message = "企业ID不能为空")
    private String ent_id;
    @NotNull(message = "经营公司不能为空")
    private String jygz;
    @NotNull(message = "小票语言不能为空")
    private String language;
    private String sswrfs;//舍入方式
    private String reason;//理由
    private String sqkh;
    /**
     * popMode defaults to 1 and is always written, because a primitive int cannot be absent.
     */
    private int popMode =1;
    /**
     * reasonId has package-private access, unlike the other fields, and is 0 unless it is set.
     */
    long reasonId;
    /**
     * The three limits are primitive doubles, so an unset limit goes out as 0.0, not as a missing
     * value.
     */
    private double maxSaleGoodsQuantity;//单品单据限额
    private double maxSaleGoodsMoney;//单品金额限额
    private double maxSaleMoney;//单据金额限额
    private String stallCode;//档口
    /**
     * posType defaults to "0", the standard mode according to its own comment, and "1" selects
     * PRO.
     */
    private String posType  ="0";//使用PRO标准：1、使用标准： 0

    public String getPosType() {
        return posType;
    }

    public void setPosType(String posType) {
        this.posType = posType;
    }

    public int getPopMode() {
        return popMode;
    }

    public void setPopMode(int popMode) {
        this.popMode = popMode;
    }

    public String getSqkh() {
        return sqkh;
    }

    public void setSqkh(String sqkh) {
        this.sqkh = sqkh;
    }

    public String getStallCode() {
        return stallCode;
    }

    public void setStallCode(String stallCode) {
        this.stallCode = stallCode;
    }

    public long getReasonId() {
        return reasonId;
    }

    public void setReasonId(long reasonId) {
        this.reasonId = reasonId;
    }

    public double getMaxSaleGoodsQuantity() {
        return maxSaleGoodsQuantity;
    }

    public void setMaxSaleGoodsQuantity(double maxSaleGoodsQuantity) {
        this.maxSaleGoodsQuantity = maxSaleGoodsQuantity;
    }

    public double getMaxSaleGoodsMoney() {
        return maxSaleGoodsMoney;
    }

    public void setMaxSaleGoodsMoney(double maxSaleGoodsMoney) {
        this.maxSaleGoodsMoney = maxSaleGoodsMoney;
    }

    public double getMaxSaleMoney() {
        return maxSaleMoney;
    }

    public void setMaxSaleMoney(double maxSaleMoney) {
        this.maxSaleMoney = maxSaleMoney;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getVjzrq()
    {
        return vjzrq;
    }

    public void setVjzrq(String vjzrq)
    {
        this.vjzrq = vjzrq;
    }

    public String getDjlb()
    {
        return djlb;
    }

    public void setDjlb(String djlb)
    {
        this.djlb = djlb;
    }

    public String getFphm()
    {
        return fphm;
    }

    public void setFphm(String fphm)
    {
        this.fphm = fphm;
    }

    public String getYys()
    {
        return yys;
    }

    public void setYys(String yys)
    {
        this.yys = yys;
    }

    public String getFlag()
    {
        return flag;
    }

    public void setFlag(String flag)
    {
        this.flag = flag;
    }

    public String getMktid()
    {
        return mktid;
    }

    public void setMktid(String mktid)
    {
        this.mktid = mktid;
    }

    public String getMktname()
    {
        return mktname;
    }

    public void setMktname(String mktname)
    {
        this.mktname = mktname;
    }

    public String getEnt_id()
    {
        return ent_id;
    }

    public void setEnt_id(String ent_id)
    {
        this.ent_id = ent_id;
    }

    public String getJygz()
    {
        return jygz;
    }

    public void setJygz(String jygz)
    {
        this.jygz = jygz;
    }

    public String getLanguage()
    {
        return language;
    }

    public void setLanguage(String language)
    {
        this.language = language;
    }

    public String getSswrfs()
    {
        return sswrfs;
    }

    public void setSswrfs(String sswrfs)
    {
        this.sswrfs = sswrfs;
    }

    @Override
    public JSONObject buildRealData() {
        // This is InData's no-argument initForCommon; LoginOut uses a different, tagged variant
        // from OutData.
        JSONObject realData = initForCommon();
        realData.put("saleDate",vjzrq);
        realData.put("orderType",djlb);
        realData.put("terminalSno",fphm);
        realData.put("channel",yys);
        realData.put("flag",flag);
        realData.put("shopId",mktid);
        // shopName is never null unless a caller explicitly sets it to null.
        realData.put("shopName",mktname);
        realData.put("entId",ent_id);
        realData.put("erpCode",jygz);
        realData.put("language",language);
        realData.put("precisionMode",sswrfs);
        realData.put("reason",reason);
        // These three puts always produce numbers, so a receiver cannot tell an unset limit from
        // an explicit 0.
        realData.put("maxSaleGoodsQuantity",maxSaleGoodsQuantity);
        realData.put("maxSaleGoodsMoney",maxSaleGoodsMoney);
        realData.put("maxSaleMoney",maxSaleMoney);
        // stallCode and accreditNo carry no @NotNull and may be put as null.
        realData.put("stallCode",stallCode);
        realData.put("accreditNo",sqkh);
        realData.put("reasonId",reasonId);
        realData.put("reason",reason);
        realData.put("popMode",popMode);
        realData.put("posType",posType);
        return realData;
    }

}
