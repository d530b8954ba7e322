package com.renvetec.rnd_u22.mtaskapp.utils;

import android.support.v4.content.FileProvider;

//When you need to share files outside your application, such as viewing an image in the gallery app, you must use a special type of content provider
public class GenericFileProvider extends FileProvider {
}
