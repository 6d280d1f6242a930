/*
 * Plain public fields that the caller fills; nothing here checks them.
 */
package com.gb.socialcore.model;

/**
 * WeChat mini program to launch or share. programId is the mini program's user name.
 */
public class MiniProgram {
    public String  programId;
    public String  path;
    public int     miniprogramType;
    public boolean withShareTicket;
}
