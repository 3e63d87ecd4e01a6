package com.bf.at.business.market.bean;

/**
 * One product of the product list. The app does not read any member of it.
 */
public class GetListProduct {
}
