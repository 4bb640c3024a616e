package com.quavano.xiaoweihome.adapter;

class SettingPlaceholder {}
