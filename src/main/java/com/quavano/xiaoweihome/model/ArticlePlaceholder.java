/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.quavano.xiaoweihome.model;

class ArticlePlaceholder {}
