package com.brilalix.com.bean;

public class FavPromoBean {
}
