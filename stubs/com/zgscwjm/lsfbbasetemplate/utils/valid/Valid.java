// Stand-in for the base library's Valid, written from its callers in this app.
package com.zgscwjm.lsfbbasetemplate.utils.valid;

import android.widget.EditText;

import com.zgscwjm.lsfbbasetemplate.utils.T;

/**
 * 输入校验
 */
public class Valid {
    /** 11 位数字且以 1 开头; 否则提示并返回 false */
    public static boolean phone(EditText editText) {
        if (editText.getText().toString().matches("1\\d{10}")) {
            return true;
        }
        T.showShort(editText.getContext(), "请输入正确的手机号");
        return false;
    }
}
