/*
 * Declares what windows can ask of their host: contexts and resources, layout inflation, adding
 * and removing content views, window registration and going back, a switch for the back key, and
 * opening each named window, some of them for a given Bean.
 */
package com.brinotor.smxy.ultrasonicwave.controller;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.brinotor.smxy.ultrasonicwave.bean.Bean;
import com.brinotor.smxy.ultrasonicwave.window.WindowBase;

/**
 * 应用层控制：窗口栈、内容视图与各窗口的打开
 */
public interface AppController {
    void closeMainActivity();

    Context getUIContext();

    Activity getContext();

    Resources getResources();

    View inflate(int layoutId);

    void registerWindow(WindowBase window);

    void goBack();

    void setBackKeyValid(boolean valid);

    void addContent(View vwContent);

    void removeContent(View vwContent);

    void openWindowMain();

    void openWindowPrint(Bean beanPreview);

    void openWindowPrintDescrible(Bean beanPreview, int iIndex);

    void openWindowModel(Bean beanPatient);
}
