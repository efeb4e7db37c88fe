/*
 * Screen that shows a web page. It reads the "url" extra and an optional "title" extra, sets the
 * simple title bar, then loads the URL in the ProgressWebView from the commom_web layout.
 */
package com.bribeza.cars.utils;

import com.bribeza.cars.R;
import com.zgscwjm.lsfbbasetemplate.annotation.ContentView;

@ContentView(R.layout.commom_web)
public class WebActivity extends LsfbActivity2 {
    private ProgressWebView webview;
    private String url;
    private String name;
    @Override
    public void initView() {
        url = getIntent().getStringExtra("url");
        // A missing title extra falls back to the fixed default title.
        if (getIntent().getStringExtra("title")!=null){
            name=getIntent().getStringExtra("title");
            inittitle(name);
        }else{
            inittitle("文章内容");
        }
        webview = (ProgressWebView) findViewById(R.id.webview);
        // Loads the page only after the view has been looked up from the layout set by
        // ContentView.
        webview.loadUrl(url);
    }
    private void inittitle(String name) {
        CommonUtils.setsimpletitlebar(this, name);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }
}
