package net.galnora.dealerapp.util;

public class AppGlideModule extends b.a.a.e.a_2 {

}
