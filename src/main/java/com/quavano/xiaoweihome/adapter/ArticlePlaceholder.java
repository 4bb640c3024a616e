package com.quavano.xiaoweihome.adapter;

class ArticlePlaceholder {}
