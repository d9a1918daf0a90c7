/*
 * Abstract activity that, in onCreate, builds a c with itself as both activity and listener, so
 * c's lifecycle callbacks follow this activity; subclasses supply f, d and e, while a, b and c do
 * nothing.
 */
package ru.tinkoff.core.nfc2;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

public abstract class BaseNfcActivity extends Activity implements
		d_2.c
		, d_2.d_3 {

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		c helper = new c(this, this);
		helper.f(this);
	}

	public abstract void f(String tagId, String tagType);

	public abstract String d();

	public abstract String e();

	@Override
	public void a() {
	}

	@Override
	public void b() {
	}

	@Override
	public void c() {
	}

}
