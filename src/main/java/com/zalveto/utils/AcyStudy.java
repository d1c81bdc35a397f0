/*
 * Holds three string fields, d_cmd, t_stmp and study, and implements AcyInterface; each getter
 * turns a null field into "" and stores it, while setters keep null as given.
 */
package com.zalveto.utils;

import java.io.Serializable;

public class AcyStudy implements Serializable, AcyInterface {

    private String d_cmd;
    private String t_stmp;

    private String study;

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

    /**
     * A study set to null reads back as "", so callers cannot tell an unset value from an empty
     * one.
     */
    public String getStudy() {
        if(study==null)
            study="";
        return study;
    }

    public void setStudy(String study) {
        this.study = study;
    }
}
