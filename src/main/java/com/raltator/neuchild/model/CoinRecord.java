package com.raltator.neuchild.model;

/**
 * 用户的平台书币记录
 */
public class CoinRecord extends BaseModel {

}
