package com.talrizo.kanjian;

import org.junit.Test;

public class ProfileTest extends AppTest {

    @Test
    public void scratch() {
        agreed();
        signIn("13800000001");
        host.launch();
        System.out.println("SCREEN1 " + host.screen());
        host.tap("我的");
        System.out.println("SCREEN2 " + host.screen());
    }
}
