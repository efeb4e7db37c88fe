// Stand-in for the base library's BottomBarItem, written from its callers in this app.
package com.zgscwjm.lsfbbasetemplate.view.bottombar;

import android.content.res.ColorStateList;
import android.graphics.Rect;

/**
 * 底部栏的一个按钮: id, 文字, 图片 (带 state_checked 的 selector), 文字颜色, 图片大小, 是否选中
 */
public class BottomBarItem {
    private int id;
    private String name;
    private int imgRes;
    private ColorStateList colorStateList;
    private Rect bounds;
    private boolean isCheck;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public ColorStateList getColorStateList() {
        return colorStateList;
    }

    public void setColorStateList(ColorStateList colorStateList) {
        this.colorStateList = colorStateList;
    }

    public Rect getBounds() {
        return bounds;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    public boolean getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
