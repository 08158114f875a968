/*
 * AttrBus backed by HashMaps. Procedure listeners are grouped per name in an inner map keyed by
 * the listeners themselves, and functions keep one entry per name. Firing a name walks that group
 * and passes each listener the payload and the bus's current AttrExt. Listeners receive null until
 * setAttrExt is called.
 */
package com.obvoria.zk.addition.plus.zul.attr.bus.impl;

import com.obvoria.zk.addition.plus.zul.attr.AttrExt;
import com.obvoria.zk.addition.plus.zul.attr.bus.AttrBus;
import com.obvoria.zk.addition.plus.zul.attr.bus.AttrFun;
import com.obvoria.zk.addition.plus.zul.attr.bus.AttrProc;

import java.util.HashMap;
import java.util.Iterator;

public class AttrBusImpl implements AttrBus{
    /**
     * The inner map uses each listener as both key and value, so adding the same listener twice
     * under one name keeps a single entry. Calls follow HashMap order, not registration order.
     */
    private HashMap<String,HashMap<AttrProc,AttrProc>> procLisList = new HashMap<>();
    private HashMap<String,AttrFun> funLisList = new HashMap<>();
    /**
     * One instance with its own empty maps, shared by all callers of getNullAttrBus.
     */
    public static AttrBus nullAttrBus = new AttrBusImpl();
    private AttrExt attrExt;
    @Override
    public void addFunListener(String funName, AttrFun attrFun) {
        // A later registration under the same name replaces the earlier function.
        funLisList.put(funName,attrFun);
    }

    @Override
    public void addProcListener(String procName, AttrProc attrProc) {
        HashMap<AttrProc,AttrProc> theProcList = getProcListener(procName);
        if(theProcList ==null){
            theProcList = new HashMap<AttrProc,AttrProc>();
            theProcList.put(attrProc,attrProc);
            procLisList.put(procName,theProcList);
        }else{
            theProcList.put(attrProc,attrProc);
        }
    }

    @Override
    public void fireProcListener(String procName, Object obj) {
        HashMap<AttrProc,AttrProc> theProcList = getProcListener(procName);
        // Unknown or emptied names are ignored without error.
        if(theProcList!=null&& theProcList.size()>0){
            Iterator<AttrProc> iter = theProcList.keySet().iterator();
            while (iter.hasNext()){
                AttrProc proc = iter.next();
                proc.onEvent(obj,getAttrExt());
            }
        }
    }

    @Override
    public AttrFun getFunListener(String funName) {
        return funLisList.get(funName);
    }

    @Override
    public AttrExt getAttrExt() {
        return attrExt;
    }

    @Override
    public void removeProcListener(String procName) {
        // Drops the whole listener group for the name. Functions with that name are left
        // untouched.
        procLisList.remove(procName);
    }

    @Override
    public void removeProcListener(String procName, AttrProc attrProc) {
        HashMap<AttrProc,AttrProc> theProcList = getProcListener(procName);
        if(theProcList!=null){
            theProcList.remove(attrProc);
        }
    }

    private HashMap<AttrProc,AttrProc> getProcListener(String procName){
        HashMap<AttrProc,AttrProc> obj =  procLisList.get(procName);
        if(obj!=null){
            return obj;
        }
        return null;
    }

    /**
     * The getters return the live maps, so changes made by callers act on the bus directly.
     */
    public HashMap<String, HashMap<AttrProc, AttrProc>> getProcLisList() {
        return procLisList;
    }

    public void setProcLisList(HashMap<String, HashMap<AttrProc, AttrProc>> procLisList) {
        this.procLisList = procLisList;
    }

    public HashMap<String, AttrFun> getFunLisList() {
        return funLisList;
    }

    public void setFunLisList(HashMap<String, AttrFun> funLisList) {
        this.funLisList = funLisList;
    }

    public static AttrBus getNullAttrBus() {
        return nullAttrBus;
    }

    public static void setNullAttrBus(AttrBus nullAttrBus) {
        AttrBusImpl.nullAttrBus = nullAttrBus;
    }

    @Override
    public void setAttrExt(AttrExt attrExt) {
        this.attrExt = attrExt;
    }
}
