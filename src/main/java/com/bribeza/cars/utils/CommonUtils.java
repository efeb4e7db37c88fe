/*
 * Mostly static helpers shared across the app: string and phone checks, image crop intents and
 * saving the cropped picture to external storage, list height measuring, unit conversion, title
 * bar views, login data kept through SPUtils, and time arithmetic on "yyyy-MM-dd HH:mm:ss"
 * strings. The crop intents ask for the picture back in the "data" extra. getImageToView reads
 * that extra and passes the bitmap to saveMyBitmap, which also records the file path in
 * CommonValue.uploadFile. The close buttons route through closeactivity, which unregisters the
 * activity from LsfbEvent before finishing it.
 */
package com.bribeza.cars.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bribeza.cars.R;
import com.zgscwjm.lsfbbasetemplate.Event.LsfbEvent;
import com.zgscwjm.lsfbbasetemplate.LsfbActivity;
import com.zgscwjm.lsfbbasetemplate.LsfbAppManager;
import com.zgscwjm.lsfbbasetemplate.net.MD5;
import com.zgscwjm.lsfbbasetemplate.utils.DensityUtils;
import com.zgscwjm.lsfbbasetemplate.utils.LsfbLog;
import com.zgscwjm.lsfbbasetemplate.utils.SPUtils;
import com.zgscwjm.lsfbbasetemplate.utils.T;
import com.zgscwjm.lsfbbasetemplate.view.titlebar.LsfbTitleBar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CommonUtils {
    //判断字符串是否为空
    public static Boolean CheckNull(String x) {
        // True only for a non-null string that still has characters after spaces are removed and
        // is neither the text "null" nor "空". Other whitespace such as tabs is not removed, so
        // "\t" counts as filled.
        return null != x && !x.replaceAll(" ", "").isEmpty() && !x.equals("null") && !x.equals("空") ? true : false;
    }


    //判断两个字符数据是否相等
    public static Boolean checkSame(String s1, String s2) {
        // s1 must be non-null. A null s2 simply gives false.
        return s1.equals(s2) ? true : false;
    }

    //替换空
    public static String CheckNull2(String x) {
        // Null input, input made only of spaces, and the literal "null" become the fixed
        // placeholder string. Any other value, including the placeholder itself, is returned
        // unchanged.
        return null == x || x.replaceAll(" ", "").isEmpty() || x.equals("null") || x.equals("\ufffd?")
                ? "\ufffd?" : x;
    }


    //判断电话号码是否符合规则
    public static boolean isMobileNO(String mobiles) {
        Boolean check = false;
        // Only the length and the first character are checked: "12345678901" passes, while a
        // 10-character string or one starting with "2" fails. mobiles must be non-null.
        if (mobiles.length() != 11 || !mobiles.startsWith("1")) {
            check = false;
        } else {
            check = true;
        }
        return check;
    }


    //头像裁剪
    public static Intent cropPhoto(Intent data) {
        // The picked image's URI is the crop input. return-data asks for the cropped bitmap in the
        // result's "data" extra, which getImageToView reads.
        Uri selectedImage = data.getData();
        Intent intent = new Intent();
        intent.setAction("com.android.camera.action.CROP");
        intent.setDataAndType(selectedImage, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("outputFormat", "JPEG");//返回格式
        intent.putExtra("return-data", true);//返回数据

        return intent;
    }


    //原图片裁剪
    public static Intent cropPhoto(Bitmap data) {
        Intent intent = new Intent();
        intent.setAction("com.android.camera.action.CROP");
        // Here the bitmap itself goes in the "data" extra and only a MIME type is set, with no
        // URI. The crop settings match the Intent version above.
        intent.putExtra("data", data);
        intent.setType("image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("outputFormat", "JPEG");//返回格式
        intent.putExtra("return-data", true);//返回数据
        return intent;
    }


    //获取上传文件
    public static File getImageToView(Intent data) {
        File temp = null;
        // Returns null when the result has no extras; otherwise the "data" extra must hold a
        // Bitmap.
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The bitmap is encoded as PNG and decoded again before saving, so the saved copy
            // comes from PNG bytes. PNG is lossless, so the quality value 100 changes nothing.
            photo.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] buffer = baos.toByteArray();
            Bitmap bitmap_out = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
            // The name "imghead" becomes the file tempwimghead.png in saveMyBitmap.
            temp = saveMyBitmap("imghead", bitmap_out);
        }
        return temp;
    }


    //保存方法
    public static File saveMyBitmap(String bitName, Bitmap mBitmap) {
        // The path is the external storage root plus "/tempw", bitName and ".png". For example,
        // "imghead" gives <root>/tempwimghead.png, so each name maps to one fixed file that later
        // calls overwrite.
        File f = new File(Environment.getExternalStorageDirectory().getPath() + "/tempw" + bitName + ".png");
        // The same path is stored in CommonValue.uploadFile before anything is written, so it is
        // set even when saving fails.
        CommonValue.uploadFile = Environment.getExternalStorageDirectory().getPath() + "/tempw" + bitName + ".png";
        try {
            // A failure here is only logged. Whether the stream below opens decides if the method
            // returns null.
            f.createNewFile();
        } catch (IOException e) {
            Log.e("MyselfPresenterImpl", e.getMessage());
        }
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null is returned only when the file cannot be opened for writing. Flush and close
        // failures are printed, and the file is still returned.
        if (fOut == null) {
            return null;
        }
        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
        try {
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return f;
    }

    /**
     * 設置lsitview的 高度
     *
     * @param listView
     */
    public static void setItemListViewHeight(ListView listView) {
        // Sets the list's height to fit all rows. It does nothing when no adapter is set.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int totalheight = 0;
            for (int i = 0; i < listAdapter.getCount(); i++) {
                // Each row is built fresh and measured with measure(0, 0), an unspecified spec, so
                // it reports its wanted height whatever the list's width.
                View item = listAdapter.getView(i, null, listView);
                item.measure(0, 0);
                totalheight += item.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Dividers sit only between rows: three 40px rows with a 1px divider give 40*3 + 1*2 =
            // 122. getLayoutParams must already be non-null.
            params.height = listView.getDividerHeight() * (listAdapter.getCount() - 1) + totalheight;
            listView.setLayoutParams(params);
        }
    }


    public static Boolean benum(String str) {
        // True only for a single-digit string from "0" to "9"; "10" or "" gives false. str must be
        // non-null.
        if (str.equals("1"))
            return true;
        else if (str.equals("2"))
            return true;
        else if (str.equals("3"))
            return true;
        else if (str.equals("4"))
            return true;
        else if (str.equals("5"))
            return true;
        else if (str.equals("6"))
            return true;
        else if (str.equals("7"))
            return true;
        else if (str.equals("8"))
            return true;
        else if (str.equals("9"))
            return true;
        else if (str.equals("0"))
            return true;
        return false;
    }


    // 获取所在activity页面的名称
    public static String getActivityName(Context context) {
        // Relies on the default Object.toString form "package.Class@hash":
        // "com.app.MainActivity@1a2b" gives "MainActivity". Without an "@" after the last dot,
        // substring throws.
        String content = context.toString();
        String packnameString = content.substring(
                content.lastIndexOf(".") + 1, content.indexOf("@"));
        return packnameString;
    }


    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int Dp2Px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;//手机密度
        LsfbLog.e("" + (dpValue * scale + 0.5f));
        // Adding 0.5 before the int cast rounds to nearest for non-negative values: 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int Px2Dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in the other direction: 45px at density 2 gives 22.5 + 0.5 = 23.
        return (int) (pxValue / scale + 0.5f);
    }


    //标题栏返回按钮
    public static View backbtn(final Activity context) {
        // A click closes the hosting activity through closeactivity. The button is 80dp wide and
        // fills the bar's height.
        View leftbtn = LayoutInflater.from(context).inflate(R.layout.btn_leftview, null);
        leftbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                closeactivity(context);
            }
        });
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(DensityUtils.dp2px(context, 80), ViewGroup.LayoutParams.MATCH_PARENT);
        leftbtn.setLayoutParams(params);
        return leftbtn;
    }

    /**
     * 根据手机的分辨率从 sp 的单位 转成为 px
     */
    public static int sp2px(float spValue, float fontScale) {
        // The scale is passed in rather than read from a Context: 14sp at fontScale 1.5 gives 21 +
        // 0.5 = 21.5, cast to 21.
        return (int) (spValue * fontScale + 0.5f);
    }


    /**
     * Callback type for a title bar right view. Each CommonUtils instance holds one through the
     * getter and setter below.
     */
    public static interface setRightClick {
        public void clickRightView();
    }

    private setRightClick rightClick;

    public setRightClick getRightClick() {
        return rightClick;
    }

    public void setRightClick(setRightClick rightClick) {
        this.rightClick = rightClick;
    }

    //标题栏返回按钮
    public static ImageView backbtn2(final Activity context) {
        // Image-only back button, 28 by 16dp, that closes the activity like backbtn.
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.img_back4930);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(DensityUtils.dp2px(context, 28), DensityUtils.dp2px(context, 16));
        imageView.setLayoutParams(params);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeactivity(context);
            }
        });
        return imageView;
    }


    //标题栏右边按钮
    public static ImageView rightView(final Context context, int resid) {
        // Sets only the icon and a 22dp square size. The caller attaches the click listener, as
        // SortFragment does for its search icon.
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(resid);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(DensityUtils.dp2px(context, 22), DensityUtils.dp2px(context, 22));
        imageView.setLayoutParams(params);
        return imageView;
    }

    //关闭Activity页面
    public static void closeactivity(Activity context) {
        // Unregistering comes first so the finishing activity no longer receives LsfbEvent events.
        LsfbEvent.getInstantiation().unregister(context);
        LsfbAppManager.getAppManager().finishActivity(context);
    }

    //标题栏右边文字按钮
    public static TextView rightbtn(Context context, String editstring) {
        TextView textView = new TextView(context);
        textView.setText(editstring);
        textView.setTextColor(context.getResources().getColor(R.color.text_black));
        // setTextSize with one argument uses sp, so this is 18sp.
        textView.setTextSize(18);
        return textView;
    }


    //已经封装标题栏_不显示右侧按钮
    public static LsfbTitleBar setsimpletitlebar(LsfbActivity activity, String title) {
        // White title on the blue bar, bar height 48dp, and a backbtn on the left with a 10dp left
        // margin.
        LsfbTitleBar titleBar = activity.getTitleBar();
        View back = backbtn(activity);
        titleBar.setTitleText(title, activity.getResources().getColor(R.color.bg_white));
        titleBar.setTitleBarColor(activity.getResources().getColor(R.color.car_main_blue));
        activity.settitleBarHeight(DensityUtils.dp2px(activity, 48));
        titleBar.setLeftView(back, DensityUtils.dp2px(activity, 10), 0, 0, 0);
        return titleBar;
    }


    //拨打电话
    public static void call(String phone_num, Context activity) {
        // Empty or placeholder numbers and numbers failing isMobileNO each get their own toast;
        // only a passing number starts the call. android.intent.action.CALL dials directly and
        // needs the CALL_PHONE permission.
        if (!CheckNull(phone_num)) {
            T.showShort(activity, "未获取电话号码");
        } else {
            if (!CommonUtils.isMobileNO(phone_num)) {
                T.showShort(activity, "无效电话号码");
            } else {
                Intent intent = new
                        Intent("android.intent.action.CALL",
                        Uri.parse
                                ("tel:" + phone_num));
                activity.startActivity(intent);
            }
        }
    }


    //设置标题栏
    public static void setfragmenttitle(LsfbTitleBar titleBar, Context context, String title) {
        // Same colors as setsimpletitlebar, but for a bar the caller already holds, which is made
        // visible first.
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setTitleText(title, context.getResources().getColor(R.color.bg_white));
        titleBar.setTitleBarColor(context.getResources().getColor(R.color.car_main_blue));
    }


    //保存用户账号和密码的MD5(与登录时发送的一样)
    public static void saveuser(Context context, String account, String pwd) {
        // Old values are removed before writing. The password is stored only as its MD5 hash, the
        // account as given.
        removeuser(context);
        SPUtils.put(context, "account", account);
        SPUtils.put(context, "pwd", MD5.GetMD5Code(pwd));
    }

    //删除保存的用户信息
    public static void removeuser(Context context) {
        SPUtils.remove(context, "account");
        SPUtils.remove(context, "pwd");
    }


    /**
     * 判断qq是否可用
     *
     * @param context
     * @return
     */
    public static boolean isQQClientAvailable(Context context) {
        // Scans every installed package for one fixed package name and stops at the first match.
        // Returns false if the list is null or holds no match.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }


    //保存登录用户信息
    public static void login(String uid, Context context) {
        // Any earlier uid is removed before the new one is stored under "uid".
        unlogin(context);
        SPUtils.put(context, "uid", uid);
    }


    //清空 保存登录用户信息
    public static void unlogin(Context context) {
        SPUtils.remove(context, "uid");
    }


    /**
     * 计算两个时间点的相差的小时数
     *
     * @param starts
     * @param ends
     */
    public static Long TimeCalu(String starts, String ends) {//starts开始时间 ends结束时间
        Long hours = null;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date startd = df.parse(starts);
            Date endd = df.parse(ends);
            // Hours are whole and truncated toward zero: 10:00:00 to 12:59:59 on the same day
            // gives 10799000 ms / 3600000 = 2. An end before the start gives a negative count, and
            // unparsable input returns null.
            Long diff = endd.getTime() - startd.getTime();
            hours = diff / (1000 * 60 * 60);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return hours;
    }

    /**
     * 根据时间长度计算出结束时间
     *
     * @param starts
     * @param s
     */
    public static String GetAddTime(String starts, Long s) {//starts开始时间
        String ends = null;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date startd = df.parse(starts);
            Long s_long = startd.getTime();
            // s is in milliseconds and is added to the parsed start: 10:00:00 plus 5400000 gives
            // 11:30:00 on the same day. Returns null on unparsable input; s must be non-null.
            s_long += s;
            Date endd = new Date(s_long);
            ends = df.format(endd);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ends;
    }


    /**
     * 获取当前系统时间 需要知道格式
     */
    public static String GetNowtime(String datestype) {//格式化时间  yyyy-MM-dd hh:mm:ss
        // The pattern follows SimpleDateFormat, so HH gives a 24-hour clock while hh, as in the
        // note above, gives a 12-hour one.
        SimpleDateFormat sp = new SimpleDateFormat(datestype);//设置时间格式
        Date date = new Date(System.currentTimeMillis());//获取当前时间
        return sp.format(date);//通过格式化输出时间
    }

}
