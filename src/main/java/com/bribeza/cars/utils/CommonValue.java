package com.bribeza.cars.utils;

public class CommonValue {
//App相关值
public static int Bottombarheight = 26;//底部栏高度
public static int BottomTextSize = 14;//底部按钮文字大小
public static int TitleBarHeight = 52;//标题栏高度
public static int Result_city = 1001;//页面返回值-城市
public static int Result_area = 1002;//页面返回值-城区
public static int RequestCode_Area = 1003;//页面发送值-城区



//个人账号相关值
//修改头像
public static String uploadFile = "";//上传文件路径

    public static String KEY = "userid";//key



    public static String ddh ="";
    public static String	 hzb ="";



    public static String CARKey ="History";//计时记录点


  public static String  PHONE =null;//电话缓存


}
