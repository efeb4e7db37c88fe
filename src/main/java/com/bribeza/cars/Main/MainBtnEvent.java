/*
 * Event carrying a category value for MainFragment's ShopActivity launch.
 */
package com.bribeza.cars.Main;

import com.zgscwjm.lsfbbasetemplate.Event.BaseEvent;

public class MainBtnEvent<T> extends BaseEvent<T> {
}
