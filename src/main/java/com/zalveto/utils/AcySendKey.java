/*
 * Carries eight string fields through plain setters and null-defaulting getters, and implements
 * AcyInterface so an instance can be passed wherever that type is expected.
 */
package com.zalveto.utils;

import java.io.Serializable;

/**
 * Serializable holder of string fields; every getter replaces a null field with "" and stores it,
 * so a read never yields null.
 */
public class AcySendKey implements Serializable, AcyInterface{
    /**
     * Each field stays null until it is set or its getter first runs, so a serialized copy taken
     * before any read can still hold null values.
     */
    private String remote;
    private String p_attr;
    private String d_cmd;
    private String t_stmp;

    private String p_index;
    private String p_sum;
    private String ir_k;
    private String ir_b;

    /**
     * The getter writes "" back into the field, so after one read every later read returns that
     * same empty instance, and the object's serialized state has changed.
     */
    public String getRemote() {
        if(remote==null)
            remote="";
        return remote;
    }

    /**
     * Stores the value as given, null included; null turns into "" again only on the next
     * getRemote call, and each other setter behaves the same way.
     */
    public void setRemote(String remote) {
        this.remote = remote;
    }

    public String getP_attr() {
        if(p_attr==null)
            p_attr="";
        return p_attr;
    }

    public void setP_attr(String p_attr) {
        this.p_attr = p_attr;
    }

    public String getD_cmd() {
        if(d_cmd==null)
            d_cmd="";
        return d_cmd;
    }

    public void setD_cmd(String d_cmd) {
        this.d_cmd = d_cmd;
    }

    public String getT_stmp() {
        if(t_stmp==null)
            t_stmp="";
        return t_stmp;
    }

    public void setT_stmp(String t_stmp) {
        this.t_stmp = t_stmp;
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
            ir_k="";
        return ir_k;
    }

    public void setIr_k(String ir_k) {
        this.ir_k = ir_k;
    }

    public String getIr_b() {
        if(ir_b==null)
            ir_b="";
        return ir_b;
    }

    public void setIr_b(String ir_b) {
        this.ir_b = ir_b;
    }
}
