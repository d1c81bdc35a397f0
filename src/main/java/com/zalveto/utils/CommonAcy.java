/*
 * Serializable bean holding every field of AcySendKey and AcyStudy plus auth, key, d_did, d_type,
 * s_type and pow_off, fifteen strings in all, and implementing AcyInterface. Each getter replaces
 * a null field with "" and stores it before returning, so reads never yield null. Setters store
 * their argument unchanged, so null comes back until the next read. A read therefore also changes
 * the object, and a serialized copy made before any read keeps null in the unread fields.
 */
package com.zalveto.utils;

import java.io.Serializable;

public class CommonAcy implements Serializable, AcyInterface {
    /**
     * All fields start as null; only a getter call or a setter with a non-null argument gives them
     * a value.
     */
    private String remote;
    private String auth;
    private String p_attr;
    private String key;
    private String d_cmd;
    private String d_did;
    private String d_type;
    private String s_type;
    private String pow_off;
    private String t_stmp;

    private String p_index;
    private String p_sum;
    private String ir_k;
    private String ir_b;

    private String study;


    /**
     * Same null-to-"" pattern as every other getter here; the stored "" stays until a setter
     * replaces it.
     */
    public String getP_attr() {
        if(p_attr==null)
            p_attr="";
        return p_attr;
    }

    public void setP_attr(String p_attr) {
        this.p_attr = p_attr;
    }

    public String getKey() {
        if(key==null)
            key="";
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getP_index() {
        if(p_index==null)
            p_index="";
        return p_index;
    }

    public void setP_index(String p_index) {
        this.p_index = p_index;
    }

    public String getP_sum() {
        if(p_sum==null)
            p_sum="";
        return p_sum;
    }

    public void setP_sum(String p_sum) {
        this.p_sum = p_sum;
    }

    public String getIr_k() {
        if(ir_k==null)
            ir_k = "";
        return ir_k;
    }

    public void setIr_k(String ir_k) {
        this.ir_k = ir_k;
    }

    public String getIr_b() {
        if(ir_b==null)
            ir_b = "";
        return ir_b;
    }

    public void setIr_b(String ir_b) {
        this.ir_b = ir_b;
    }

    public String getD_cmd() {
        if(d_cmd==null)
            d_cmd="";
        return d_cmd;
    }

    public void setD_cmd(String d_cmd) {
        this.d_cmd = d_cmd;
    }

    public String getD_did() {
        if(d_did==null)
            d_did="";
        return d_did;
    }

    public void setD_did(String d_did) {
        this.d_did = d_did;
    }

    public String getD_type() {
        if(d_type==null)
            d_type="";
        return d_type;
    }

    public void setD_type(String d_type) {
        this.d_type = d_type;
    }

    public String getS_type() {
        if(s_type==null)
            s_type = "";
        return s_type;
    }

    public void setS_type(String s_type) {
        this.s_type = s_type;
    }

    public String getAuth() {
        if(auth==null)
            auth="";
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getT_stmp() {
        if(t_stmp==null)
            t_stmp="";
        return t_stmp;
    }

    public void setT_stmp(String t_stmp) {
        this.t_stmp = t_stmp;
    }

    /**
     * Returns pow_off, or "" after storing it when the field is null.
     */
    public String getPow_off() {
        if(pow_off==null)
            pow_off="";
        return pow_off;
    }

    /**
     * Writes pow_off; the setter's name has no underscore while the getter is getPow_off, so each
     * accessor must be called by its exact name.
     */
    public void setPowoff(String powoff) {
        this.pow_off = powoff;
    }

    public String getRemote() {
        if (remote==null)
            remote="";
        return remote;
    }

    public void setRemote(String remote) {
        this.remote = remote;
    }

    /**
     * study, d_cmd and t_stmp cover every field of AcyStudy, so its data fits into this class
     * unchanged.
     */
    public String getStudy() {
        if(study==null)
            study = "";
        return study;
    }

    public void setStudy(String study) {
        this.study = study;
    }
}
