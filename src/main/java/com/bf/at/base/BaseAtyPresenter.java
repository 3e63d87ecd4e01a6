package com.bf.at.base;

/**
 * An activity's presenter; it holds its view weakly while attached.
 */
public abstract class BaseAtyPresenter<V> extends BaseFragPresenter<V> {
}
