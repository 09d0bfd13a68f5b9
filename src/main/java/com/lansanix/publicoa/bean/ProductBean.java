/*
 * Line item of a form: name, spec, unit, quantity, price, total and remarks, all stored as
 * strings. Being Serializable, it can be put into an Intent extra or a Bundle. No arithmetic
 * happens here, so quantity and price are never parsed.
 */
package com.lansanix.publicoa.bean;

import java.io.Serializable;

/**
 * 表单中的一条明细（商品、设备、维修、报销项），GetCommodityList 返回，提交时作为 CommodityInfo 发出
 */
public class ProductBean implements Serializable {

    private String ComName;
    private String Spec;
    private String Unit;
    private String Qty;
    private String Price;
    /**
     * Stored exactly as given; nothing in this class keeps it equal to Qty times Price, so a
     * caller that edits one of them must update the total itself.
     */
    private String TotalPrice;
    private String Remarks;

    public String getComName() {
        return ComName;
    }

    public void setComName(String ComName) {
        this.ComName = ComName;
    }

    public String getSpec() {
        return Spec;
    }

    public void setSpec(String Spec) {
        this.Spec = Spec;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String Unit) {
        this.Unit = Unit;
    }

    public String getQty() {
        return Qty;
    }

    public void setQty(String Qty) {
        this.Qty = Qty;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String Price) {
        this.Price = Price;
    }

    public String getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(String TotalPrice) {
        this.TotalPrice = TotalPrice;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String Remarks) {
        this.Remarks = Remarks;
    }
}
