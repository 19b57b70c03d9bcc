package com.brivibex.bp.entity;

//注册
public class RegisterBean {
}
