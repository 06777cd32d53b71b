/*
 * Mutable static counters, shared process-wide, tracking order synchronisation progress.
 */
package com.calnotor.adapter.model.syn;

/**
 * @Description : 变量类
 */
public class SynVariable {
    public static Integer SYN_ORDER_NUM = 0;      //已经处理完成的订单数量
    public static Integer TOTAL_ORDER_NUM = 0;     //需要处理的总订单数
}
