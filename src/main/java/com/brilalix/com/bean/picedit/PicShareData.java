package com.brilalix.com.bean.picedit;

public class PicShareData {
}
