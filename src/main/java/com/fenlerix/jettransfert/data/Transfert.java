/*
 * Holds one transfer record as plain mutable fields, with a row id kept apart from the numeric
 * transfer id; the database helper in this package fills it through setters when reading a row and
 * reads the getters when inserting or updating.
 */
package com.fenlerix.jettransfert.data;

import android.text.format.DateFormat;

import java.util.Date;

public class Transfert {
    /**
     * Row id, left at 0 by both constructors until setId is called, which happens when a row is
     * read back.
     */
    private int id;
    private String transfertCode;
    private String state;
    /**
     * Written to the database as epoch milliseconds through getTime, so it must be non-null before
     * an insert or update.
     */
    private Date date;
    private int transfertId;


    public Transfert() {
    }

    public Transfert(String transfertCode, String state, Date date, int transfertId) {
        this.transfertCode = transfertCode;
        this.state = state;
        this.date = date;
        this.transfertId = transfertId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTransfertCode() {
        return transfertCode;
    }

    public void setTransfertCode(String transfertCode) {
        this.transfertCode = transfertCode;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public int getTransfertId() {
        return transfertId;
    }

    public void setTransfertId(int transfertId) {
        this.transfertId = transfertId;
    }

    @Override
    public String toString() {
        // The id is followed by a line break and the other fields by tabs. The pattern letter k
        // gives hours 0-23, like H, so midnight prints as 0.
        return id + "\n" + transfertCode + "\t" + state + "\t" + DateFormat.format("EEE:yyyy-MM-dd k:mm:ss", date) + "\t" + transfertId;
    }



}
