/*
 * Test screen that drives the cart database helper from four buttons. Two fixed sample products
 * are built in onCreate. Each click inserts one of them, or deletes or updates the first, so the
 * helper's insert, delete and update calls can be tried in any order.
 */
package com.normevik.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.normevik.database.CartSQLiteOpenHelper;
import com.normevik.vcz.R;
import com.normevik.vcz.recommand.ProductDetailViewModel;

public class DataBaseTextActivity extends Activity{
	private CartSQLiteOpenHelper helper;
	private Button add,delete,update,addother;
	private ProductDetailViewModel model1,model2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.text_database);
		// The helper is created before any listener is attached, so every click handler can use
		// it.
		helper=new CartSQLiteOpenHelper(this);
		add=(Button)findViewById(R.id.add);
		delete=(Button)findViewById(R.id.delete);
		update=(Button)findViewById(R.id.update);
		addother=(Button)findViewById(R.id.addothers);
		
		model1=new ProductDetailViewModel();
		model2=new ProductDetailViewModel();
		model1.ctime="2015/1/6 17:40:06";
		model1.id="4";
		model1.shopId="4";
		model1.introduce="111";
		model1.name="天使日记";
		model1.originalPrice="298";
		model1.presentPrice="108";
		model1.shopName="天使日记";
		model1.sname="天使日记";
		model1.pic="http://img.example/data/upload/201501/66d7e4b941cf44afa7e6ade2e8c54089.jpg-v720";
		
		// model2 matches model1 except for id, shopId and introduce, so the second add button
		// inserts a record with a different id instead of repeating the first one.
		model2.ctime="2015/1/6 17:40:06";
		model2.id="5";
		model2.shopId="5";
		model2.introduce="222";
		model2.name="天使日记";
		model2.originalPrice="298";
		model2.presentPrice="108";
		model2.shopName="天使日记";
		model2.sname="天使日记";
		model2.pic="http://img.example/data/upload/201501/66d7e4b941cf44afa7e6ade2e8c54089.jpg-v720";
		add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				add(model1);
			}
		});
		delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				delete();
			}
		});
		update.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				update();
			}
		});
		addother.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				add(model2);
			}
		});
		
	}
	/**
	 * Both add buttons route here; the helper receives the given model and the value 1.
	 */
	public void add(ProductDetailViewModel temp){
		helper.insertProduct(temp,1);
	}
	public void delete(){
		helper.deleteProduct(model1);
	}
	/**
	 * Always targets model1 and passes 2, so it acts on the record inserted by the first add
	 * button.
	 */
	public void update(){
		helper.updateProduct(model1,2);
	}
}
