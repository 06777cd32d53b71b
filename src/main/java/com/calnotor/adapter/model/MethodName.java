/*
 * Maps each adapter operation to the method name string sent for it; the constructor fixes the
 * alias per constant. getAlias and toString both return it, so printing or concatenating a
 * constant yields the alias, while name() and valueOf still use the Java identifier. Aliases
 * mostly start with possv or pos, with a few other prefixes. A few aliases are shared by two
 * constants, which then send the same method name.
 */
package com.calnotor.adapter.model;

//适配器接口名称映射表
public enum MethodName {

    //初始化相关
    AUTHC("login"),
    /**
     * Unlike AUTHC, whose alias is a bare word, these aliases are dotted paths whose middle
     * segment groups them, for example order or member.
     */
    POSCERTIFY("possv.order.getFlowNo"),
    MEMBER_INFO("possv.member.login"),
    MEMBERLOGIN("possv.zbmember.memberLogin"),
    USERAUTHORIZATIONCERTIFY("possv.member.getOperUser"),
    FINDSTAFFCERTIFY("possv.member.getStaffAndRelativeInfo"),
    CNAEONFINDSTAFFCERTIFY("possv.member.getCNAeonStaffInfo"),
    REFRESHDELIVERYINFO("possv.order.refreshDeliveryInfo"), //刷新配送信息
    REFRESHOCTOPUSINFO("possv.order.refreshOctopusInfo"),
    REFRESHBACKPRINTINFO("possv.order.refreshBackPrintNo"), //刷新后厨单信息
    REFRESHRECYCLESERINFO("possv.order.refreshRecycleSerInfo"), //刷新回收卡信息

    //订单相关
    CHANGEGOODSTIFY("possv.goods.updateCartGoods"), //更新商品到购物车
    /**
     * Next to DELGOODSBYGOODSNO, whose alias is delDesignCartGoods rather than delCartGoods, so
     * choosing between the two constants decides which remote call runs.
     */
    CANCELBARCODECERTIFY("possv.goods.delCartGoods"), //删除购物车商品
    DELGOODSBYGOODSNO("possv.goods.delDesignCartGoods"), //购物车商品删除
    /**
     * RESETCERTIFY below carries this same alias, so both constants send possv.order.cancelOrder.
     */
    CANCELTRADECERTIFY("possv.order.cancelOrder"), //取消订单
    REPULLENTIREMESSCERTIFY("possv.order.getOrderInfo"), //拉取订单
    INPUTALLREBATE("possv.order.disc"), //折让
    GRANTCRMAMOUT("possv.order.grantCustAmount"), //赠送
    INPUTALLREBATEPRICE("possv.order.discAmount"),// 整单金额折让
    /**
     * Same alias as CANCELTRADECERTIFY; only name() tells the two apart, so code that switches on
     * the constant can treat them differently while the remote call stays identical.
     */
    RESETCERTIFY("possv.order.cancelOrder"),
    CXPAYREQUESTCERTIFY("possv.order.countAll"),
    CHANGEORDERTYPE("possv.order.changeOrderType"), //更改订单类型
    CHANGEORDERFPHM("possv.order.changeOrderSno"), //修改发票号码
    PAYCERTIFY("possv.order.payment"),
    CHARGEBDT("possv.order.chargeBDT"), //处理储值卡收款充值
    DELPAYCERTIFY("possv.order.deletePayment"), //删除收款
    CANCELPAYCERTIFY("possv.order.cancelPay"), //撤销支付
    CANCELCONFLICTDISCOUNT("possv.order.cancelConflictDiscount"), //取消冲突的营销
    QUERYGIVERULE("possv.order.queryGiveRule"), // 查询参与赠礼活动时的参考信息
    SENDFP("possv.order.ticketResend"),
    ORDERLISTCERTIFY("possv.order.getOrders"), // 查询订单列表
    ELECTRONIC("possv.goods.creatBill"), // 创建电子发票
    GETINVOICECERTIFY("possv.goods.getBill"), // 查看发票信息
    AFFIRMAEONSTAMPEXCHAGE("possv.goods.affirmAeonStampExchage"), //确认印花兑换信息
    QUERYAEONSTAMPEXCHAGE("possv.goods.queryAeonStampExchage"), //印花兑换信息查询
    GETORDERMESSCERTIFY("possv.order.getOrder"), // 查询单据详情
    /**
     * Shares possv.order.confirmSalesReturn with FINISHBACKSALEGOODS in the sales-return group, so
     * either constant issues the same request.
     */
    FINISHBACKSALE("possv.order.confirmSalesReturn"),
    ENTERYINHUACODE("possv.coupon.addStampaCode"), //输入印花信息
    /**
     * Mixed-case identifier: valueOf needs the exact spelling EnterYinhuaTicket, while toString
     * still returns the alias.
     */
    EnterYinhuaTicket("possv.coupon.addStampaTicket"), //输入印花券信息
    FINDGOODSTIFY("possv.goods.getSaleGoodsInfo"), //商品查询

    //营销相关
    BuyCouponTradingRefund("possv.coupon.payReturn"), //购券交易退款
    BUYCOUPONORDERSUBMIT("possv.coupon.buyOrderSubmit"), //购券订单提交
    /**
     * Like BuyCouponTradingRefund above and CancelPromotion below, this constant is mixed-case;
     * name() returns it exactly as written.
     */
    BuyCouponRequest("possv.coupon.pay"), //购券交易请求
    COUPONCOMSUME("possv.coupon.consume"), //优惠券使用
    COUPONQUERY("possv.coupon.query"), //优惠券查询
    HGCOUPONPAY("possv.coupon.couponpay"), //优惠券支付
    DTDISCOUNTCERTIFY("possv.goods.singleDisc"), //单品折扣
    DTREBATECERTIFY("possv.goods.singleDiscAmount"), //单品折让
    CancelPromotion("possv.order.cancelAppointDiscounts"),//取消营销活动
    BUYCOUPONACTIVITYSEARCH("possv.coupon.activitySearch"), // 购券活动查询
    /**
     * Not the same call as POINTCONSUMER near the end, which uses the ywmemberpoint path; the two
     * identifiers differ by one letter.
     */
    POINTCONSUME("possv.points.consume"), // 会员积分消费
    AEONAMCPAY("possv.points.amcPointPayment"), // AMC积分兑换
    DELAEONAMCPAY("possv.points.deletePointPayment"), // 删除AMC积分兑换
    POINTQUERY("possv.points.query"), // 积分消费查询
    // 销售退货
    CALCULATERETURNCERTIFY("possv.order.saleReturn"),
    GETRETURNMESSCERTIFY("possv.order.saleReturnQuery"),
    CANCELBACKSELL("possv.order.cancelSalesReturn"),
    SALESCONFIRECERTIFY("possv.order.payConfirm"),
    RETURNCONFIRECERTIFY("possv.order.saveSalesReturn"),
    /**
     * Same alias as FINISHBACKSALE, so it adds no separate remote operation.
     */
    FINISHBACKSALEGOODS("possv.order.confirmSalesReturn"),

    /**
     * Its alias lies in the possv.goods space though it sits outside the goods group; placement
     * changes only its ordinal(), not the alias.
     */
    REFCERTIFY("possv.goods.queryGoodsDetail"),

    //查询客户所欠金额
    DUEQUERY("possv.order.dueQuery"),
    //收取客户所欠金额
    DUE("possv.order.due"),
    //复制单号
    COPYSNO("possv.order.copySno"),
    //获取组合商品详情
    GETMEALGOODSINFO("possv.goods.getMealGoodsInfo"),
    //组合商品项选择
    CHOICEMEALGOODS("possv.goods.choiceMealGoods"),

    // 保存所有订单数据
    SAVEALLORDER("possv.order.saveAllOrder"),
    //暂存单据
    TEMPORARYSAVEORDER("possv.order.temporarySaveOrder"),

    //刷新订单到redis
    FLUSHORDERTOREDIS("possv.order.flushOrderToRedis"),
    //上传收款统计信息
    UPLOADPAYSTATISTICSINFO("pos.statisticsinfo.getOffStatisticsInfo"),
    /**
     * Like UPLOADPAYSTATISTICSINFO above, uses the pos prefix rather than possv.
     */
    ADDSTATISTICSINFO("pos.statisticsinfo.add"),
    //修改订金
    UPDATEORDERDEPOSIT("possv.order.changeOrderDeposit"),
    //查询订单状态
    CHECKORDERSTATUS("possv.order.checkOrderStatus"),
    //更新支付状态
    UPDATEPAYMENTSTATUS("possv.order.updatePaymentStatus"),

    //批量导入商品
    BATCHADDGOODS("possv.goods.addBatchGoods"),
    SALECONTROLGOODS("possv.goods.saleControlGoods"),
    //获取小票打印设置
    GETBACKPRINTCONFIG("possv.goods.getStallPrintConfig"),
    //获取档口信息数组
    GETSTALLINFOLIST("possv.goods.getStallInfoList"),
    //后厨打印
    BACKPRINT("possv.order.backPrint"),

    //门店商品查询
    MMBECERTIFY("possv.warehouse.getGoodWareHouse"),
    SEARCHSTOCKS("possv.warehouse.searchStocks"),

    /**
     * GETSYNTRADENO and DELTRADENO use possv.cart, while the query and sync pairs after them use
     * possv.order.
     */
    GETSYNTRADENO("possv.cart.synTradeNo"), //获取需与后台同步的购物订单
    DELTRADENO("possv.cart.delTradeNo"), //与后台同步成功，可删除购物车订单数据
    QUERYSALESRETURN("possv.order.querySalesReturn"), //未收银线尾退单后台批量查询
    QUERYTAILORDERS("possv.order.queryTailOrders"), //已收银线尾单后台批量查询
    SYNSALERSRETURN("possv.order.synSalesReturn"), //未收银线尾退单同步
    SYNTAILORDERS("possv.order.synTailOrders"), //已收银线尾单同步
    QUERYSALES("possv.order.querySales"), //正常订单批量查询
    SYNSALES("possv.order.synSales"), //正常批量同步
    SYNQUERYORDER("possv.order.synQuery"),
    /**
     * The only alias in this sync group starting with order.pos; the others use possv.
     */
    SYNCLOCALORDER("order.pos.syncLocalData"), //本地POS主动同步订单到中台

    // 获取老版券使用信息（以及老版券分享）
    QUERYAEONOLDCOUPON("possv.aeoncoupon.checkCoupon"),
    QUERYAEONOLDAMOUNTCOUPON("possv.aeoncoupon.queryAmountCoupon"), // 当前可用多张老版金额券

    // 获取优惠券信息，包含特权券等各种券
    QUERYAEONPRIVILEGECOUPON("possv.aeoncoupon.queryAeonPrivilegeCoupon"),

    ORDERSETEATWAY("possv.order.orderSetEatWay"),//传就餐方式

    //获取虚拟卡信息
    GETBANKCARDINFO("possv.order.transferAeonCardNo"),
    //查询中台已存在单据详情
    GETTAILPAYORDERDETAIL("possv.order.getTailPayOrder"),
    GETTAILPAYFORCANCEL("possv.order.getTailPayForCancel"),
    GETTAILPAYORDERS("possv.order.getTailPayOrders"),
    SYNCPOSCENTERDATA("possv.order.posCenterSynData"),

    //区域信息相关接口
    REGIONRULENAMEINFO("possv.order.getRegionRuleNameInfo"),
    GETREGIONINFOLIST("possv.order.getRegionInfoList"),

    //对外销售红酒额度查询
    GETQUOTAINFOLIST("possv.order.getQuotaInfoList"),
    //已核销单据查询，用于收银机日结
    GETCLEARINFO("possv.order.getClearInfo"),
    //统计当前收银员指定日期内的销售额
    SALESSTATISTICS("possv.order.getSalesStatistics"),
    //统计销售额占比
    SALESRATESTATISTICS("possv.order.getSalesStatisticsForCard"),
    //记录打印
    ORDERPRINTLOG("possv.order.recordPrintLog"),
    //兑换券兑换
    CALCREDEMORDER("possv.order.calcRedemOrder"),

    //初始化相关
    INITCERTIFY("pos.syjmain.initialization"),
    /**
     * From here to BINDTEMPORARYCARD every alias uses the pos prefix.
     */
    LOGINCERTIFY("pos.operuser.getLoginInfo"),
    PREMONEYCERTIFY("pos.syjmain.insertCash"),
    SENDLOGCERTIFY("pos.posworklog.posWorkLog"),//记录上下岗日志
    ACCEPTMSGCERTIFY("pos.posnews.getNews"),
    RECEIVEMESSAGES("pos.posnews.receiveNews"),
    CHANGEPSDCERTIFY("pos.operuser.updatePwd"),//修改密码
    /**
     * The two password operations have different aliases, updatePwd and changePassword, so they
     * are separate remote calls.
     */
    CHANGEPASSWORD("pos.operuser.changePassword"), // 修改密码
    UPDATECASHIERSTATUSCERTIFY("pos.syjmain.update"), //结班日结
    /**
     * Same alias as SENDPAYIN in the group below, so both send pos.payinhead.add.
     */
    UPDATEJKHZCERTIFY("pos.payinhead.add"), //结班日结同步中台
    BINDTEMPORARYCARD("pos.tempcardrelation.bundCard"), // 暂存卡绑定会员


    //营销模块
    RECALC("calnotor.omp.event.coupongain.recalc"),

    //数据同步
    DATASYNSTART("data.syn.start"),
    /**
     * Pairs with DATASYNSTART under the data.syn prefix, which neither the pos nor the possv
     * groups share.
     */
    DATASYNQUERY("data.syn.query"),

    /**
     * HBCERTIFY through GETNETTYPE are pos aliases apart from GETSYNCOUNT, which uses possv.
     */
    HBCERTIFY("pos.syjmain.doUpdate"), //后备机数据同步
    TEMPORARYPAYIN("pos.syjmain.TemporaryPay"), //临时缴款
    CLEARSYJ("pos.syjmain.posClear"), //收银机清机
    SYJLOGOUT("pos.syjmain.syjLoginOut"),
    SYJUNLOCK("pos.syjmain.posUnlock"),
    RYCLEARSYJ("pos.syjmain.posClearByMan"),
    UPLOADFILE("pos.file.uploadFileByRoute"),
    BDTLOGUPLOAD("pos.syjbdtfileuploadlog.add"), //脚本文件上传记录
    GETTEMPORARYPAYLOG("pos.syjmainlog.getTemporaryPayLog"), //查询临时缴款记录
    GETINSERTCASHLOG("pos.syjmainlog.getInsertCashLog"),
    RECEIVECALLINFO("pos.poscallinfolog.receiveCallInfo"),
    POSCLEARREPORT("pos.syjmain.posClearReport"),
    POSCLEARBYMANREPORT("pos.syjmain.posClearByManReport"),
    POSCLOSE("pos.syjmain.syjClose"),
    UPDATESYNSTATUS("pos.syjmainlog.updateSynStatus"), // 更新线尾单日志同步状态
    GETSYNCOUNT("possv.order.getSynCount"),
    CLEARININITIALIZATION("pos.statusinfo.clearInInitialization"), // 清除初始化卡住时的状态
    GETNETTYPE("pos.syjmain.getNetType"), // 获取网络连接方式

    //线尾单
    SENDBANKLOG("pos.posbanklog.onInsert"),//传银行卡流水
    /**
     * Shares pos.payinhead.add with UPDATEJKHZCERTIFY above.
     */
    SENDPAYIN("pos.payinhead.add"),//传缴款单
    GETPAYINHEADLIST("pos.payinhead.searchForPos"),
    GETPAYINDETAIL("pos.payinhead.detail"),
    SENDWHTLOG("pos.ctklog.add"),//传未收款信息
    PRECASHLOGDETAIL("pos.syjcashdetail.searchList"),
    SEARCHPAYINDETAIL("pos.payindetail.search"),

    //日结
    CASHMIDCHECK("pos.syjmain.CashMidCheck"),

    CNAEONSYYCLEAR("pos.syjmain.cgallPosClearByMan"),
    CNAEONNEWSYYCLEAR("pos.syjmain.cgposClearByMan"),
    CNAEONPOSCLEAR("pos.syjmain.cgposClear"),
    CHANGCASH("pos.syjmain.changCash"), //找零
    RELOADSELFTEMPLATE("pos.syjmain.reloadselftemplate"),
    CGPOSCLEARREPORT("pos.syjmain.cgposClearReport"),

    //所有威富通条码支付
    ALLVPAY("possv.allVpay.salePay"),
    /**
     * This group and the next three use the same five suffixes in the same order: salePay,
     * salePayQuery, saleRepealPay, saleRefund, saleRefundQuery; only the path segment before them
     * differs.
     */
    ALLVPAYQUERY("possv.allVpay.salePayQuery"),
    ALLVPAYREVOKE("possv.allVpay.saleRepealPay"),
    ALLVPAYREFUND("possv.allVpay.saleRefund"),
    ALLVPAYREFUNDQUERY("possv.allVpay.saleRefundQuery"),

    //咪哇
    MIYAPAY("possv.miyaPay.salePay"),
    MIYAPAYQUERY("possv.miyaPay.salePayQuery"),
    MIYAPAYREVOKE("possv.miyaPay.saleRepealPay"),
    MIYAPAYREFUND("possv.miyaPay.saleRefund"),
    MIYAPAYREFUNDQUERY("possv.miyaPay.saleRefundQuery"),


    //线下支付
    OFFLINEPAY("possv.offlinePay.salePay"),
    OFFLINEPAYQUERY("possv.offlinePay.salePayQuery"),
    OFFLINEPAYREVOKE("possv.offlinePay.saleRepealPay"),
    OFFLINEPAYREFUND("possv.offlinePay.saleRefund"),
    OFFLINEPAYREFUNDQUERY("possv.offlinePay.saleRefundQuery"),

    //支付
    AEONPAY("possv.pay.aeon.salePay"),
    AEONPAYQUERY("possv.pay.aeon.salePayQuery"),
    AEONPAYREVOKE("possv.pay.aeon.saleRepealPay"),
    AEONPAYREFUND("possv.pay.aeon.saleRefund"),
    AEONPAYREFUNDQUERY("possv.pay.aeon.saleRefundQuery"),

    //会员支付
    AEONACSPAY("possv.crm.aeonacs.cipPay"),
    AEONVIPINFO("possv.crm.aeon.memberAuthc"),
    AEONPOINTCONSUME("possv.crm.aeon.pointExchange"),
    AEONCANCELPOINTCONSUME("possv.crm.aeon.pointCancelExchange"),
    AEONPOINCONSUMEREFUND("possv.crm.aeon.pointRefundExchange"),
    AMCMEMBERLOGIN("possv.crm.aeon.amcLogin"),
    AMCCXJFJY("possv.crm.aeon.bonusPointTransactions"),
    AEONNEWJOIN("possv.crm.aeon.newJoin"),
    AEONFINDRECORDSTATUS("possv.crm.aeon.findRecordStatus"),

    //券激活申请
    COUPONACTIVATE("possv.coupon.activate"),
    /**
     * COUPONACTIVATE and COUPONDELAY sit under possv.coupon, the same space as the coupon entries
     * in the promotion group.
     */
    COUPONDELAY("possv.coupon.delay"),//券延期

    // 同步服务器的配置项
    REFRESHSYSPARA("possv.refreshsyspara.getSyspara"),//获取系统参数

    /**
     * This group's query suffix is saleQuery, not salePayQuery as in the groups above, and it adds
     * saleReserve; the order is pay, query, refund, revoke, reserve.
     */
    ZHONGBAIPAY("possv.ZongBaiPay.salePay"), // 银联扫码
    ZHONGBAIQUERY("possv.ZongBaiPay.saleQuery"), // 银联扫码查询
    ZHONGBAIPREFUND("possv.ZongBaiPay.saleRefund"), // 银联扫码退款
    ZHONGBAIREVOKE("possv.ZongBaiPay.saleRepealPay"),// 扫码支付撤销
    ZHONGBAIRESERVE("possv.ZongBaiPay.saleReserve"),// 扫码支付预授权

    /**
     * Like the group above, it ends with saleReserve, but cancellation uses cancelPay instead of
     * saleRepealPay.
     */
    ZBMZKPAY("possv.mzk.salePay"), //mzk支付
    ZBMZKQUERY("possv.mzk.saleQuery"), //mzk查询
    ZBMZKREFUND("possv.mzk.saleRefund"), // mzk支付退款
    ZBMZKCANCEL("possv.mzk.cancelPay"), // mzk支付撤销
    ZBMZKRESERVE("possv.mzk.saleReserve"),// mzk预支付

    YWMEMBERLOGIN("possv.ywmember.memberLogin"),//会员登录
    YWMEMBERSENDSMS("possv.ywmember.sendSms"),//发送会员登录验证码
    YWMEMBERREGISTER("possv.ywmember.memberRegister"),//会员注册
    CNAEONCOUPONQUERY("possv.cnaeon.saleQuery"),//购物卡查询
    CNAEONCOUPONCHECK("possv.cnaeon.saleCheck"),//等额券核销
    CONAEONCOUPONPAY("possv.cnaeon.salePay"),//等额券购物卡支付
    CONAEONCOUPONSCANPAY("possv.cnaeon.scanPay"),//等额券二维码支付
    CNAEONCOUPONBACKPAY("possv.cnaeon.saleRefund"), //购物卡退款申请
    CNAEONCOUPONCANNELPAY("possv.cnaeon.saleRepealPay"), //购物卡退款撤销
    /**
     * The entries from here to the end form one group of five under possv.ywmemberpoint.
     */
    MEMBERPOINTQUERY("possv.ywmemberpoint.memberPointQuery"), // 查询会员所有积分
    POINTGIVEORREVERSE("possv.ywmemberpoint.pointGiveOrReverse"), // 会员积分赠送与回退
    POINTCONSUMER("possv.ywmemberpoint.pointConsumer"), // 查询可使用积分与消费积分
    POINTCONSUMEREVERSE("possv.ywmemberpoint.pointConsumeReverse"), // 消费积分回退
    /**
     * The semicolon closes the constant list; fields and methods must follow it, and new constants
     * go before it.
     */
    AVAILABLEPOINT("possv.ywmemberpoint.availablePoint"); // 查询积分可抵用金额

    /**
     * Assigned once per constant by the constructor; there is no setter, so each alias keeps its
     * value for the run.
     */
    private String alias;

    /**
     * Enum constructors are implicitly private and run once for each constant when the enum class
     * is initialised.
     */
    MethodName(String alias) {
        this.alias = alias;
    }

    /**
     * Returns the same string as toString; either can be used when building a request.
     */
    public String getAlias() {
        return alias;
    }

    /**
     * Returning the alias means MethodName.RECALC prints as calnotor.omp.event.coupongain.recalc,
     * yet valueOf with that alias throws IllegalArgumentException because valueOf matches
     * identifiers only.
     */
    @Override
    public String toString() {
        return this.alias;
    }

}
