/*
 * Maps a user's vip code and grade to a badge drawable resource ID, with 0 meaning no badge.
 * Identify is static and needs no instance, while getInstance offers a lazily created singleton.
 */
package com.talrizo.kanjian.utils;

import com.talrizo.kanjian.R;

public class RoleUtil {

    /**
     * The nested holder class is initialized on the first call, and JVM class initialization
     * creates the single instance only once.
     */
    public static RoleUtil getInstance(){
        return getIndentiry.indentity;
    }

    private  static class getIndentiry{
        private  static final RoleUtil indentity = new RoleUtil();
    }

    /**
     * vip must be non-null, since equals is called on it. Codes "1", "6" and "7" return 0, "2" to
     * "5" return fixed badges, and any other code falls through to the grade ladder.
     */
    public static int Identify(String vip,int user_grade){
        if(vip.equals("1")){
            return 0;
        }else if(vip.equals("2")){
            return  R.drawable.hz;
        }else if(vip.equals("3")){
            return R.drawable.qxhz;
        }else if(vip.equals("4")){
            return R.drawable.tgds;
        }else if(vip.equals("5")){
            return R.drawable.qyrz;
        }else if(vip.equals("6")||vip.equals("7")){
            return 0;
        }else{
            // Grade 100 meets this first test and gets v1, so v2 effectively starts at 101; for
            // example 150 gives v2, 500 gives v4, and 500000 or more gives v12.
            if(user_grade<=100&&user_grade>0){
                return R.drawable.v1;
            }else if(user_grade>= 100&&user_grade<200){
                return R.drawable.v2;
            }else if(user_grade>= 200&&user_grade<500){
                return R.drawable.v3;
            }else if(user_grade>= 500&&user_grade<1000){
                return R.drawable.v4;
            }else if(user_grade>= 1000&&user_grade<2000){
                return R.drawable.v5;
            }else if(user_grade>= 2000&&user_grade<5000){
                return R.drawable.v6;
            }else if(user_grade>= 5000&&user_grade<10000){
                return R.drawable.v7;
            }else if(user_grade>= 10000&&user_grade<20000){
                return R.drawable.v8;
            }else if(user_grade>= 20000&&user_grade<50000){
                return R.drawable.v9;
            }else if(user_grade>= 50000&&user_grade<100000){
                return R.drawable.v10;
            }else if(user_grade>= 100000&&user_grade<500000){
                return R.drawable.v11;
            }else if(user_grade>= 500000){
                return R.drawable.v12;
            }else{
                // Reached only for grades of 0 or below.
                return R.drawable.v0;
            }
        }
    }

}
