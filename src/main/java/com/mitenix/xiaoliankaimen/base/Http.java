/*
 * Gathers the server addresses the app calls into public static final String constants, so callers
 * read a finished address instead of building one. Almost every constant joins SERVLET_URL with a
 * relative path: the base supplies scheme, host, port and context, and the path names the
 * endpoint. REGISTER_TEST joins SERVLET_URL_TEST instead, and QUERYFEE and FILE_URL are complete
 * on their own. Values ending in "?" are prefixes that a caller finishes by appending a query
 * string, while the others are used as they stand. There is no state and there are no methods, so
 * no call order has to be kept.
 */
package com.mitenix.xiaoliankaimen.base;

/**
 * Each constant is set from a constant expression, so Java treats it as a compile-time constant
 * and copies its value into every class that reads it. A change to a base or a path here therefore
 * reaches those classes only after they are recompiled too. For a "?"-ending prefix such as
 * HOMEPAGE, appending "a=1&b=2" gives the endpoint followed by "?a=1&b=2", while appending "?a=1"
 * would double the separator. For a constant without it, such as LOGIN, text appended directly
 * lands inside the path, so the caller has to pass parameters another way or add its own separator
 * first.
 */
public class Http {

    /* 测试服务器 */
    public final static String SERVLET_URL_TEST = "http://192.168.0.169:8080/ylcloud/";
    /**
     * Base for every endpoint below except REGISTER_TEST and QUERYFEE. It must keep its trailing
     * slash, because each path is joined with no leading slash: SERVLET_URL + "appcity/login.do"
     * gives the base followed directly by appcity/login.do, and without the slash the context name
     * and "appcity" would run together. Replacing this value moves all derived endpoints at once,
     * while REGISTER_TEST stays on SERVLET_URL_TEST. WEIXINPAY, ADD_WALLET_WX, ADDORDER and
     * EAPPWINXINPAY share the final segment eAppWinXinPay.do under different prefixes, so they are
     * separate addresses and cannot stand in for one another.
     */
    public final static String SERVLET_URL = "https://203.0.113.10:8080/ylcloud/";
    /**
     * A separate base that no other constant in this class builds on, so changes to SERVLET_URL
     * leave it unchanged. Like SERVLET_URL it ends in a slash, so a relative name a caller appends
     * joins the path directly. A name that already starts with a slash would give a double slash.
     */
    public final static String FILE_URL = "https://203.0.113.10:8080/images/";

    /**
     * A complete address on a different host from SERVLET_URL, kept outside the concatenation
     * scheme, so moving the main server does not change it. It has no trailing "?" or slash, so a
     * caller that adds parameters or path segments must supply its own separator.
     */
    public final static String QUERYFEE = "http://api.ctecar.com/HSHS/QueryFee";
    /* 获取首页数据 */
    public final static String HOMEPAGE = SERVLET_URL + "appGovernment/homePage?";
    /* 绑定人脸图片 */
    public final static String BINDFACE = SERVLET_URL + "appcity/addFaceFile.do?";
    /* 查询单元 */
    public final static String FINDUNIT = SERVLET_URL + "appcity/findUnit.do?";
    /* 删除人脸图片 */
    public final static String DELETEFACE = SERVLET_URL + "appcity/delFaceFile.do?";
    /* 删除我的单元 */
    public final static String DELETEMYUNIT = SERVLET_URL + "appcity/deleteMyUnit.do?";
    /* 查询人脸图片 */
    public final static String GETFACE = SERVLET_URL + "appcity/getFaceFile.do?";
    /* 查询蓝牙 */
    public final static String GETBLUETOOTH = SERVLET_URL + "appcity/getBlueTooth.do?";
    /* 开门 */
    public final static String OPENDOORACCESS = SERVLET_URL + "appcity/findAccess.do?";
    /* 获取订餐发布者地址 */
    public final static String GETADRRBYUSERID = SERVLET_URL + "appOto/getAdrrByUserId.do?";

    /* 更新用户头像 */
    public final static String ADDUSERHEADER = SERVLET_URL + "appcity/addUserHeader.do";
    /* 获取用户订单信息 */
    public final static String GETORDERBYUSERID = SERVLET_URL + "appOto/getOrderByUserId.do?";
    /* 取消订单 */
    public final static String CANCELORDER = SERVLET_URL + "appOto/updateOrderState.do?";
    /* 登陆 */
    public final static String LOGIN = SERVLET_URL + "appcity/login.do";
    /* 注册 */
    public final static String REGISTER = SERVLET_URL + "appcity/register.do";
    /* 微信注册 */
    public final static String WXREGISTER = SERVLET_URL + "appcity/wxregister.do";
    /* 微信登陆 */
    public final static String WXLOGIN = SERVLET_URL + "appcity/wxlogin.do?";
    /* 审核认证信息 */
    public final static String AUTHENTICATION = SERVLET_URL + "appcity/authentication.do";
    /**
     * add indoorUnit
     */
    public final static String SAVEINDOORUNIT = SERVLET_URL + "appcity/saveIndoorUnit.do";
    /**
     * 获取指定门禁数据
     */
    public final static String GETINDOORUNIT = SERVLET_URL + "appIndoorUnit/getIndoorUnit.do?";
    /**
     * 检测是否设置序列号
     */
    public final static String CHECKSETMM = SERVLET_URL + "appIndoorUnit/checkSetMM.do?";
    /**
     * 查询执行器
     */
    public final static String GETEXECELL = SERVLET_URL + "appIndoorUnit/getExeCell.do?";
    /**
     * 添加开关
     */
    public final static String ADDCELLONOFF = SERVLET_URL + "appIndoorUnit/addCellOnOff.do";
    /**
     * 查询房间
     */
    public final static String GETAREA = SERVLET_URL + "appIndoorUnit/getArea.do?";
    /**
     * 添加房间
     */
    public final static String ADDAREA = SERVLET_URL + "appIndoorUnit/addArea.do?";
    /**
     * 添加设备状态
     */
    public final static String ADDINDOORUNITCELL = SERVLET_URL + "appIndoorUnit/addIndoorUnitCell.do?";
    /**
     * 获取设备状态
     */
    public final static String GETINDOORUNITCELL = SERVLET_URL + "appIndoorUnit/getIndoorUnitCell.do?";
    /**
     * 删除设备状态
     */
    public final static String DELINDOORUNITCELL = SERVLET_URL + "appIndoorUnit/delIndoorUnitCell.do?";
    /**
     * 修改设备状态
     */
    public final static String EDITINDOORUNITCELL = SERVLET_URL + "appIndoorUnit/editIndoorUnitCell.do?";
    /**
     * 查询情景模式
     */
    public final static String GETSCENE = SERVLET_URL + "appIndoorUnit/getScene.do?";
    /**
     * 修改情景
     */
    public final static String EDITSCENE = SERVLET_URL + "appIndoorUnit/editScene.do?";
    /**
     * 添加情景模式
     */
    public final static String ADDSCENE = SERVLET_URL + "appIndoorUnit/addScene.do?";
    /**
     * 删除情景模式
     */
    public final static String DELSCENE = SERVLET_URL + "appIndoorUnit/delScene.do?";
    /**
     * 查询开前闭警
     */
    public final static String GETINDOORUNITCELLALARM = SERVLET_URL + "appIndoorUnit/getIndoorUnitCellAlarm.do?";
    /**
     * 添加开前闭警
     */
    public final static String ADDINDOORUNITCELLALARM = SERVLET_URL + "appIndoorUnit/addIndoorUnitCellAlarm.do?";
    /**
     * 修改首页情景模式
     */
    public final static String EDITHOMESCENE = SERVLET_URL + "appIndoorUnit/editHomeScene.do?";
    /**
     * 删除开前闭警
     */
    public final static String DELINDOORUNITCELLALARM = SERVLET_URL + "appIndoorUnit/delIndoorUnitCellAlarm.do?";
    /**
     * 查询设备联动
     */
    public final static String GETLINKAGE = SERVLET_URL + "appIndoorUnit/getLinkage.do?";
    /**
     * 添加设备联动
     */
    public final static String ADDLINKAGE = SERVLET_URL + "appIndoorUnit/addLinkage.do";
    /**
     * 修改设备联动
     */
    public final static String EDITLINKAGE = SERVLET_URL + "appIndoorUnit/editLinkage.do";
    /**
     * 删除设备联动
     */
    public final static String DELLINKAGE = SERVLET_URL + "appIndoorUnit/delLinkage.do?";
    /**
     * 查询指定插座
     */
    public final static String GETET = SERVLET_URL + "appIndoorUnit/getEt.do?";
    /**
     * 删除指定插座
     */
    public final static String DELET = SERVLET_URL + "appIndoorUnit/delEt.do?";
    /**
     * 同步插座
     */
    public final static String SYNET = SERVLET_URL + "appIndoorUnit/synEt.do?";
    /**
     * 注销门禁
     */
    public final static String DELETEINDOOR = SERVLET_URL + "appIndoorUnit/delIndoorUnit.do?";
    /**
     * 查询关联插座
     */
    public final static String GETETANDETKEY = SERVLET_URL + "appIndoorUnit/getEtAndEtKey.do?";
    /**
     * 修改登录密码
     */
    public final static String EDITPASSWORD = SERVLET_URL + "appcity/editPassword.do";
    /**
     * 获取人脸使用蓝牙点亮时或开门用到的MAC地址
     */
    public final static String GETBLUETOOTHDEVICES = SERVLET_URL + "appcity/getBlueTooth";
    /**
     * 手机开门
     */
    public final static String OPENDOORBYMOBILE = SERVLET_URL + "appcity/openDoorByMobile.do?";
    /**
     * 根据家庭地址ID登记开门用MAC地址
     */
    public final static String MAC_REGISTER = SERVLET_URL + "appIndoorUnit/register.do";
    /**
     * 查询门锁
     */
    public final static String GETLOCK = SERVLET_URL + "appcity/getLock.do?";
    /**
     * 完善用户信息
     */
    public final static String UPDATEUSERINFO = SERVLET_URL + "appcity/perfectAppUser";
    /**
     * 更新门禁密码
     */
    public final static String UPDATEINDOORUNITPASSWORD = SERVLET_URL + "appcity/updateIndoorUnitPassword.do";
    /**
     * 修改我的报修
     */
    public final static String EDITTROUBLE = SERVLET_URL + "appcity/editMyTrouble.do?";
    /**
     * 查询我的报修
     */
    public final static String GETMYTROUBLE = SERVLET_URL + "appcity/getMyTrouble.do?";
    /**
     * 获取最新广告图片
     */
    public final static String GETADBYPOSITION = SERVLET_URL + "appcity/getAdByPosition.do?";
    /**
     * 通过阿里云开门
     */
    public final static String OPENDOORBYALIYUN = SERVLET_URL + "appcity/openDoorByAliyun.do?";
    /**
     * 蓝牙开门
     */
    public final static String BLUETOOTHOPEN = SERVLET_URL + "appcity/openDoor.do?";
    /**
     * APP日志上传
     */
    public final static String APPLOGUPLOAD = SERVLET_URL + "appLog/addLog.do?";
    /**
     * 获取门禁具体指令
     */
    public final static String GETCELL = SERVLET_URL + "appcity/getCell.do?";
    /**
     * 钱包充值
     */
    public final static String ADD_WALLET = SERVLET_URL + "appcity/addWallet.do?";
    /**
     * 获取钱包余额
     */
    public final static String GET_WALLET = SERVLET_URL + "appcity/getMyWallet.do?";
    /**
     * 微信充值
     */
    public final static String ADD_WALLET_WX = SERVLET_URL + "appWallet/eAppWinXinPay.do?";
    /**
     * 获取充值记录
     */
    public final static String GET_WALLET_RECORD = SERVLET_URL + "appcity/getWalletAddRecord.do?";
    /**
     * 获取消费记录
     */
    public final static String GET_CONSUME_RECORD = SERVLET_URL + "appcity/getWalletConsumeRecord.do?";
    /**
     * 获取水电单位计费标准
     */
    public final static String GET_UNITPERIOD = SERVLET_URL + "appcity/getUnitPeriod.do?";

    // ===========================================================================================

    /**
     * 获取我的单元
     */
    public final static String GETMYUNIT = SERVLET_URL + "appcity/getMyUnit.do?";
    /**
     * 确认更新消息内容（消息已读）
     */
    public final static String UPDATEGUESTSTATUS = SERVLET_URL + "appcity/updateGuestStatus.do?";

    /**
     * 获取通知列表
     */
    public final static String GETNOTICE = SERVLET_URL + "appcity/getNotice.do?";
    /**
     * 获取自己发布的信息
     */
    public final static String GETMYGUEST = SERVLET_URL + "appcity/getMyGuest.do?";
    /* 获取收费项目 */
    public final static String GET_CHARGEITEMS = SERVLET_URL + "appcity/getChargeItems.do?";
    /**
     * 获取所有城市
     */
    public final static String GETCITY = SERVLET_URL + "appcity/getCity.do";
    /**
     * 根据上一条id获取下面数据的
     */
    public final static String GETBLOCK = SERVLET_URL + "appcity/getBlock.do?";
    /**
     * 获取小区列表
     */
    public final static String GETCOMMUNITY = SERVLET_URL + "appcity/getCommunity.do?";
    /**
     * 获取单元列表
     */
    public final static String GETUNIT = SERVLET_URL + "appcity/getUnit.do?";
    /**
     * 注册JPUSH服务器
     */
    public final static String REGISTERJPUSH = SERVLET_URL + "appDevice/registerJPush.do?";
    /**
     * 下载新版本
     */
    public final static String GETUPGRADE = SERVLET_URL + "appcity/getUpgrade.do?";
    /**
     * 模糊查询小区
     */
    public final static String SEARCHCOMMUNITYNAME = SERVLET_URL + "appcity/findByLikeName.do?";
    /**
     * 获取支付记录
     */
    public final static String PAYRECORDLIST = SERVLET_URL + "appcity/getOrders.do?";
    /**
     * 查询缴费列表
     */
    public final static String PAYMENT_LIST = SERVLET_URL + "appcity/getMyBill.do?";
    /**
     * 查询水电气详细缴费列表
     */
    public final static String PAYMENT_DETAIL = SERVLET_URL + "appcity/getMyBillDetail.do?";
    /**
     * 获取联系方式
     */
    public final static String GETCONTACT = SERVLET_URL + "appcity/getContact.do?";
    /**
     * 获取我的意见
     */
    public final static String GETMYSUGGESTION = SERVLET_URL + "appcity/getMySuggestion.do?";
    /**
     * 提交意见
     */
    public final static String ADDSUGGESTION = SERVLET_URL + "appcity/addSuggestion.do";
    /**
     * 邻里列表
     */
    public final static String GETUFRIENDDATAS = SERVLET_URL + "appcf/getUfrienddatas.do?";
    /**
     * 提交报修
     */
    public final static String ADDTROUBLE = SERVLET_URL + "appcity/addTrouble.do";
    /**
     * 添加邻里
     */
    public final static String ADDUFRIENDDATAS = SERVLET_URL + "appcf/addUfrienddatas.do";
    /**
     * 重置密码
     */
    public final static String RESETPWD = SERVLET_URL + "appcity/resetPassword.do";
    /**
     * 验证手机号
     */
    public final static String SMS_VERIFICATION = SERVLET_URL + "appcity/appSmsCode";
    /**
     * 验证手机号（测试服务器）
     */
    public final static String REGISTER_TEST = SERVLET_URL_TEST + "appcity/appSmsCode";
    /**
     * 微信支付
     */
    public final static String WEIXINPAY = SERVLET_URL + "appcity/eAppWinXinPay.do?";
    /**
     * 邻里点赞
     */
    public final static String AGREEBYNEIGH = SERVLET_URL + "appcf/doLike";
    /**
     * 邻里评论
     */
    public final static String COMMENTBYNEIGH = SERVLET_URL + "appcf/doComment.do";
    /**
     * 获取我的出租房屋
     */
    public final static String GETMYLEASEHOUSE = SERVLET_URL + "appcity/getMyLeaseHouse.do?";
    /**
     * 查询所有出租房屋
     */
    public final static String GETALLLEASEHOUSE = SERVLET_URL + "appcity/getAllLeaseHouse.do?";
    /**
     * 获取我的车辆申请
     */
    public final static String GETMYCARAPPLY = SERVLET_URL + "appcity/getMyCarApply.do?";
    /**
     * 添加车辆申请
     */
    public final static String ADDCARAPPLY = SERVLET_URL + "appcity/addCarApply.do";
    /**
     * 减少访客密码
     */
    public final static String REDUCEGUESTPASSWORD = SERVLET_URL + "appcity/reduceGuestPassword.do";

    /**
     * 更新地址
     */
    public final static String UPDATERECEVIEADRR = SERVLET_URL + "appOto/updateRecevieAdrr.do";
    /**
     * 获取优先店铺
     */
    public final static String PRIORITYSHOPLIST = SERVLET_URL + "appOto/priorityShopList.do?";
    /**
     * 获取店铺
     */
    public final static String SHOPLIST = SERVLET_URL + "appOto/shopList.do?";
    /**
     * 获取当前地址店铺
     */
    public final static String SHOPLISTBYPOS = SERVLET_URL + "appOto/getShopListByPosition.do?";
    /**
     * 删除地址
     */
    public final static String DELETERECEVIEADRR = SERVLET_URL + "appOto/deleteRecevieAdrr.do?";
    /**
     * 获取店铺产品分类
     */
    public final static String GETSHOPPORDCATEGORY = SERVLET_URL + "appOto/getShopPordCategory.do?";
    /**
     * 获取产品
     */
    public final static String GETPROD = SERVLET_URL + "appOto/getProd.do?";
    /**
     * 订单微信支付
     */
    public final static String ADDORDER = SERVLET_URL + "appPay/eAppWinXinPay.do";
    /**
     * 提交order
     */
    public final static String GETORDERNUM = SERVLET_URL + "appOto/addOrder.do";
    /**
     * 添加地址
     */
    public final static String ADDRECEVIEADRR = SERVLET_URL + "appOto/addRecevieAdrr.do";
    /**
     * 账单微信支付
     */
    public final static String EAPPWINXINPAY = SERVLET_URL + "appBillPay/eAppWinXinPay.do";
    /**
     * 添加出租房屋
     */
    public final static String ADDLEASEHOUSE = SERVLET_URL + "appcity/addLeaseHouse.do";
    /**
     * 检测智能情景
     */
    public final static String CHECKSCENCE = SERVLET_URL + "appIndoorUnit/checkScence.do?";
    /* 获取单元免打扰信息 */
    public final static String NODISTURBSTATUS = SERVLET_URL + "appcity/getMyNoDisturbTime.do?";
    /* 添加单元免打扰信息 */
    public final static String ADDNODISTURB = SERVLET_URL + "appcity/addMyNoDisturbTime.do?";
}
