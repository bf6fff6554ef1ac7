package com.solvano.xqzxapp;

/**
 * Endpoint paths start with "/" and baseUrl has no trailing slash, so a path appended to baseUrl
 * gets exactly one separator. Keep new paths in that form.
 */
public class WebUrl {

    /**
     * Every relative path in this class is meant to follow this base, including its port. The
     * system property "xqzx.baseUrl" points it at another server.
     */
    public static final String baseUrl = System.getProperty("xqzx.baseUrl", "https://backend.example:8200/api");

    /**
     * This base ends with "/", so image keys appended to it should not start with one. The system
     * property "xqzx.imgBaseUrl" points it at another server.
     */
    public static final String imgBaseUrl = System.getProperty("xqzx.imgBaseUrl", "https://images.example/");

    /**
     * 安装包下载地址. The system property "xqzx.apkUrl" points it at another server.
     */
    public static final String APKUrl = System.getProperty("xqzx.apkUrl", "https://downloads.example/app/release.apk");

    /**
     * Relative paths like this one need baseUrl in front of them. The share, cloud, QR code and
     * preview entries below are already complete URLs.
     */
    public static final String loginUrl = "/login/in";

    /**
     * The SMS and registration paths sit under different controllers. Each constant must match the
     * server route exactly.
     */
    public static final String sendSmsCode = "/alibabaSMS/sendSMS";

    //上传文件签名
    public static final String uploadImageUrl = "/ossSign/getUploadFileSign";

    //注册
    public static final String register = "/alibabaSMS/addTenantUserOneBySMS";

    //注册图片上传
    public static final String tenantRegister = "/tenantEnterInfo/addTenantEnterInfoOne";

    //公司信息
    public static final String getTenantInfo = "/tenantManage/getTenantSubjectByTenantNo";

    //添加用户用户
    public static final String inviteUserJoinTenant = "/tenantUser/addTenantUserOne";

    //新闻列表
    public static final String getAppNewsList = "/appNews/getAppNewsList";

    //新闻
    public static final String getAppNewsOne = "/appNews/getAppNewsByNo";

    //获取租户用户列表
    public static final String getTenantUserList = "/tenantUser/getTenantUserList";

    //更新密码
    public static final String updatePassWord = "/tenantUser/updateTenantUserPasswordByCode";

    //客户授权用户信息
    public static final String getTenantEnterInfoByMobile = "/tenantEnterInfo/getTenantEnterInfoByMobile";

    //轮播图
    public static final String getAppBannerByMenuValue = "/appBanner/getAppBannerByMenuValue";

    //新增反馈
    public static final String addFeedBackOne = "/tenantServeFeedback/addTenantServeFeedback";

    //新增服务反馈
    public static final String addFeedBackServe = "/tenantServeFeedback/addTenantServeFeedbackForServe";

    //获取反馈列表
    public static final String getTenantServeFeedbackList = "/tenantServeFeedback/getTenantServeFeedbackList";

    //获取反馈详情
    public static final String getTenantServeFeedbackOne = "/tenantServeFeedback/getTenantServeFeedbackById";

    //更新反馈状态
    public static final String updateFeedBackStatus = "/tenantServeFeedback/updateTenantServeFeedbackResultById";

    //知识课程/分类
    public static final String getBusinessCourseList = "/businessCourse/getBusinessCourseList";

    //课程集合
    public static final String getCourseCategoryList = "/courseCategory/getCourseCategoryList";

    //知识详情
    public static final String getBusinessCourseOne = "/businessCourse/getBusinessCourseById";

    //获取合同服务列表
    public static final String getTenantServeList = "/tenantServe/getTenantServeList";

    //获取合同服务详情
    public static final String getTenantServeOne = "/tenantServe/getTenantServeOne";

    //根据合同获取流程
    public static final String getServeRecordList = "/serveFlow/getServeFlowList";

    //客户确认服务完成
    public static final String customerConfirmTenantServe = "/tenantServe/customerConfirmTenantServeByTenantServeNo";

    //查询环节列表
    public static final String getServeRecordDetail = "/serveLinkFlow/getServeLinkFlowByLinkServeFlowNo";

    //查询环节详情
    public static final String getServeLinkFlowByLinkNo = "/serveLinkFlow/getServeLinkFlowByLinkNo";

    //账单列表
    public static final String getServeEventBillList = "/serveEventBill/getServeEventBillList";

    //根据合同编号获取合同
    public static final String getTenantContractByContractNo = "/tenantContract/getTenantContractByContractNo";

    //配额度
    public static final String getTenantServeQuotaList = "/tenantServeQuota/getTenantServeQuotaByServeNo";

    //版本更新
    public static final String checkVersionCode = "/appUpgrade/getAppUpgradeByLastTime";

    //分享
    public static final String shareUrl = "https://portal.example/h5.html#/appfile/share";

    //云平台
    public static final String cloudUrl = "https://portal.example/h5.html#/apppds/cloud";

    //二维码
    public static final String qrCodeUrl = "https://portal.example/h5.html#/tenant-add-user?";

    //分享列表
    public static final String getPdsShareList = "/pdsShare/getPdsShareList";

    //更新分享数量
    public static final String updatePdsShareOne = "/pdsShare/updatePdsShareOneById";

    //注销租户用户
    public static final String removeTenantUser = "/tenantUser/removeTenantUserByNo";

//    服务分类查询
    public static final String getServeCategory = "/serveCategory/getServeCategoryList";

//    获取服务列表
public static final String getServeList = "/serve/getServeList";

    //下载合同模板
    public static final String downloadTheContractTemplate = "/tenantContract/downloadTheContractTemplate";

    /**
     * 获取kap列表
     */
    public static final String getTenantKapList = "/tenantKap/getTenantKapList";

    /**
     * 根据ID获取kap详情
     */
    public static final String getTenantKapById = "/tenantKap/getTenantKapById";

    /**
     *获取知识分类列表
     */
    public static final String getTenantKapCategoryList = "/tenantKap/getTenantKapCategoryList";

    /**
     * 预览文件的域名
     */
    public static final String fileOnlinePreview = "https://view.officeapps.live.com/op/view.aspx?src=";
}
