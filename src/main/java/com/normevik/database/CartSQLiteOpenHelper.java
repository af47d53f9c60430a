/*
 * Keeps a shopping cart in SQLite as product rows, each with a count, and shop rows whose
 * SHOP_PRODUCT_NUM is the sum of their products' counts. Adding a product that already exists
 * raises its count. Otherwise the row is inserted and its shop is created or its total raised.
 * Count changes go through updateProduct or updataProductById, which shift the shop total by the
 * new count minus the old. Deletes first set the count to 0 so the shop total drops, then remove
 * the product, and remove the shop once its total reaches 0. Rows are matched only by PRODUCT_ID
 * or SHOP_ID.
 */
package com.normevik.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.normevik.vcz.recommand.ProductDetailViewModel;

public class CartSQLiteOpenHelper extends SQLiteOpenHelper
{
	/**
	 * One row per shop; SHOP_PRODUCT_NUM holds the total item count across its products.
	 */
	private String create_shop = "create table if not exists "+CartDatabaseConst.TABLE_SHOP
			+ "(_id integer primary key autoincrement, "
					+ CartDatabaseConst.SHOP_ID+" integer, "
					+ CartDatabaseConst.SHOP_PRODUCT_NUM+" integer, "
					+ CartDatabaseConst.SHOP_NAME+" text);";
	
	/**
	 * Each product row repeats its shop id and name, which lets queryProductByShopId list a shop's
	 * products.
	 */
	private String create_product = "create table if not exists "+CartDatabaseConst.TABLE_PRODUCT
			+ "(_id integer primary key autoincrement, "
					+ CartDatabaseConst.SHOP_ID + " integer, "
					+ CartDatabaseConst.SHOP_NAME+" text, "
					+ CartDatabaseConst.PRODUCT_ID+" integer, "
					+ CartDatabaseConst.PRODUCT_CTIME+" text, "
					+ CartDatabaseConst.PRODUCT_INTRODUCE+" text, "
					+ CartDatabaseConst.PRODUCT_ORIGINALPRICE+" text, "
					+ CartDatabaseConst.PRODUCT_PIC+" text, "
					+ CartDatabaseConst.PRODUCT_PRESENTPRICE+" text, "
					+ CartDatabaseConst.PRODUCT_SHORT_NAME+" text, "
					+ CartDatabaseConst.PRODUCT_COUNT+" int, "
					+ CartDatabaseConst.PRODUCT_NAME+" text);";
	
	private String delete_shop = "DROP TABLE IF EXISTS "+CartDatabaseConst.TABLE_SHOP;
	private String delete_product = "DROP TABLE IF EXISTS "+CartDatabaseConst.TABLE_PRODUCT;
	
	public CartSQLiteOpenHelper(Context context) 
	{
		super(context, CartDatabaseConst.DBNAME, null, CartDatabaseConst.VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		db.execSQL(create_shop);
		db.execSQL(create_product);
	}
	
	/**
	 * Drops the product table before the shop table, then recreates both, so any stored cart is
	 * lost on a version change.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, 
			int oldVersion, int newVersion) 
	{
		db.execSQL(delete_product);
		db.execSQL(delete_shop);
		this.onCreate(db);
	}
	
	/**
	 * An existing shop gets productNum added to its total, for example 3 + 2 stores 5. Otherwise a
	 * new shop row starts at productNum. Returns the insert row id, or the rows updated.
	 */
	public long insertShop(ProductDetailViewModel productVM ,int productNum){
		
		long l = 0;
		SQLiteDatabase db = getWritableDatabase();
		
		if (isShopExists(productVM)) {
			int i = queryShopProductNum(productVM);
			l = updateShopProduct(productVM, i+productNum);
		}else{
			ContentValues cv = new ContentValues();
			cv.put(CartDatabaseConst.SHOP_ID, productVM.shopId);
			cv.put(CartDatabaseConst.SHOP_NAME, productVM.shopName);
			cv.put(CartDatabaseConst.SHOP_PRODUCT_NUM,productNum);
			l = db.insert(CartDatabaseConst.TABLE_SHOP, null, cv);
			db.close();
		}
		return l;
	}
	
	public long insertProduct(ProductDetailViewModel productVM,int productNum){
		
		long l = 0;
		
		// An existing product goes to updateProduct with the summed count. For example, count 2
		// plus 3 stores 5, and the shop total rises by the difference of 3.
		if (isProductExists(productVM)) {
			int i = queryProductNum(productVM);
			l = updateProduct(productVM, i+productNum);
		}else{
			SQLiteDatabase db = getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put(CartDatabaseConst.PRODUCT_COUNT, productNum);
			cv.put(CartDatabaseConst.PRODUCT_CTIME, productVM.ctime);
			// The id is parsed to an integer, so a non-numeric id throws before anything is
			// inserted. Queries later pass it back as text, which SQLite converts for the integer
			// column.
			cv.put(CartDatabaseConst.PRODUCT_ID, Integer.parseInt(productVM.id));
			cv.put(CartDatabaseConst.PRODUCT_INTRODUCE, productVM.introduce);
			cv.put(CartDatabaseConst.PRODUCT_NAME, productVM.name);
			cv.put(CartDatabaseConst.PRODUCT_ORIGINALPRICE, productVM.originalPrice);
			cv.put(CartDatabaseConst.PRODUCT_PIC, productVM.pic);
			cv.put(CartDatabaseConst.PRODUCT_PRESENTPRICE, productVM.presentPrice);
			cv.put(CartDatabaseConst.PRODUCT_SHORT_NAME, productVM.sname);
			cv.put(CartDatabaseConst.SHOP_ID, productVM.shopId);
			cv.put(CartDatabaseConst.SHOP_NAME, productVM.shopName);
			l = db.insert(CartDatabaseConst.TABLE_PRODUCT, null, cv);
			// A new product adds its whole count to its shop, creating the shop row if needed.
			insertShop(productVM, productNum);
			db.close();
		}
		
		return l;
		
	}
	/**
	 * Returns the number of shop rows removed.
	 */
	public int deleteShop(int shopId){
		int i = 0;
		SQLiteDatabase db = getWritableDatabase();
		String whereClause = CartDatabaseConst.SHOP_ID+" = ?";
		String[] whereArgs = new String[]{Integer.toString(shopId)};
		i = db.delete(CartDatabaseConst.TABLE_SHOP, whereClause, whereArgs);
		db.close();
		return i;
	}
	
	public int deleteProduct(ProductDetailViewModel productVM){

		int i = 0;
		// Setting the count to 0 first lowers the shop total by the old count. For example, with
		// shop 5 and product 5, updateShop stores 0 + 5 - 5 = 0.
		updateProduct(productVM, 0);
		SQLiteDatabase db = getWritableDatabase();
		String whereClause = CartDatabaseConst.PRODUCT_ID+" = ?";
		String[] whereArgs = new String[]{productVM.id};
		i = db.delete(CartDatabaseConst.TABLE_PRODUCT, whereClause, whereArgs);
		
		if (i>0) {
			int j = queryShopProductNum(productVM);
			// Once the shop's total is 0 the shop row is removed, and the method returns that shop
			// delete count instead of the product delete count.
			if (j==0) {
				i = deleteShop(Integer.parseInt(productVM.shopId));
				return i;
			}
		}
		db.close();
		
		return i;
		
	}
	/**
	 * Empties the cart by dropping both tables and creating them again.
	 */
	public void deleteAll(){
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL(delete_product);
		db.execSQL(delete_shop);
		db.execSQL(create_shop);
		db.execSQL(create_product);
	}
	/**
	 * Same steps as deleteProduct, keyed by the given product and shop ids instead of a view
	 * model.
	 */
	public int deleteProductById(String productId,String shopId){

		int i = 0;
		SQLiteDatabase db = getWritableDatabase();
		updataProductById(productId, shopId, 0);
		String whereClause = CartDatabaseConst.PRODUCT_ID+" = ?";
		String[] whereArgs = new String[]{productId};
		i = db.delete(CartDatabaseConst.TABLE_PRODUCT, whereClause, whereArgs);
		
		if (i>0) {
			int j = queryShopProductNumByShopId(shopId);
			if (j==0) {
				i = deleteShop(Integer.parseInt(shopId));
				return i;
			}
		}
		db.close();
		
		return i;
	}
	
	/**
	 * Sets the shop total directly to productNum rather than shifting it by a difference.
	 */
	public int updateShopProduct(ProductDetailViewModel productVM, 
			int productNum){
		
		SQLiteDatabase db = getWritableDatabase();
		String whereClause = CartDatabaseConst.SHOP_ID+" = ?";
		String[] whereArgs = new String[]{productVM.shopId};
		ContentValues cv = new ContentValues();
		cv.put(CartDatabaseConst.SHOP_PRODUCT_NUM, productNum);
		int i = db.update(CartDatabaseConst.TABLE_SHOP, cv, whereClause, whereArgs);
		db.close();
		return i;
	}
	public int updateProduct(ProductDetailViewModel productVM,int productNum){
		
		SQLiteDatabase db = getWritableDatabase();
		String whereClause = CartDatabaseConst.PRODUCT_ID+" = ?";
		String[] whereArgs = new String[]{productVM.id};
		// The old count is read before the update, so the shop total can move by new - old. For
		// example, old 2, new 5 and shop 7 give 10.
		int origProductNum = queryProductNum(productVM);
		ContentValues cv = new ContentValues();
		cv.put(CartDatabaseConst.PRODUCT_COUNT, productNum);
		int i = db.update(CartDatabaseConst.TABLE_PRODUCT, cv, whereClause, whereArgs);
		// When no product row matched, the shop is left alone and 0 is returned. Otherwise the
		// return value is the number of shop rows updated.
		if (i>0) {
			i = updateShop(productVM, productNum, origProductNum);
		}else {
			db.close();
		}
		return i;
	}
	public int updataProductById(String productId, String shopId, int productNum){
		
		SQLiteDatabase db = getWritableDatabase();
		String whereClause = CartDatabaseConst.PRODUCT_ID+" = ?";
		String[] whereArgs = new String[]{productId};
		int origProductNum = queryProductNumByProductId(productId);
		ContentValues cv = new ContentValues();
		cv.put(CartDatabaseConst.PRODUCT_COUNT, productNum);
		int i = db.update(CartDatabaseConst.TABLE_PRODUCT, cv, whereClause, whereArgs);
		if (i>0) {
			i = updateShopByShopId(shopId, productNum, origProductNum);
		}else {
			db.close();
		}
		return i;
		
	}
	public int updateShop(ProductDetailViewModel productVM, 
			int productNum, int origProductNum){
		
		SQLiteDatabase db = getWritableDatabase();
		int i = queryShopProductNum(productVM);
		String whereClause = CartDatabaseConst.SHOP_ID+" = ?";
		String[] whereArgs = new String[]{productVM.shopId};
		ContentValues cv = new ContentValues();
		// New total = productNum + current total - origProductNum; setting a count of 4 to 1
		// lowers a shop total of 9 to 6.
		cv.put(CartDatabaseConst.SHOP_PRODUCT_NUM, productNum+i-origProductNum);
		i = db.update(CartDatabaseConst.TABLE_SHOP, cv, whereClause, whereArgs);
		db.close();
		return i;
	}
	public int updateShopByShopId(String shopId, int productNum, int origProductNum){
		
		SQLiteDatabase db = getWritableDatabase();
		int i = queryShopProductNumByShopId(shopId);
		String whereClause = CartDatabaseConst.SHOP_ID+" = ?";
		String[] whereArgs = new String[]{shopId};
		ContentValues cv = new ContentValues();
		// Same arithmetic as updateShop, keyed by shopId.
		cv.put(CartDatabaseConst.SHOP_PRODUCT_NUM, productNum+i-origProductNum);
		i = db.update(CartDatabaseConst.TABLE_SHOP, cv, whereClause, whereArgs);
		return i;
	}
	public Cursor queryProduct(ProductDetailViewModel productVM){

		SQLiteDatabase db = getReadableDatabase();
		String whereClause = CartDatabaseConst.PRODUCT_ID+" = ?";
		String[] whereArgs = new String[]{productVM.id};
		Cursor cursor = db.query(CartDatabaseConst.TABLE_PRODUCT, 
				null, whereClause, 
				whereArgs, null, null, null);
		return cursor;
		
	}
	public Cursor queryProductByProductId(String productId){
		
		SQLiteDatabase db = getReadableDatabase();
		String whereClause = CartDatabaseConst.PRODUCT_ID+" = ?";
		String[] whereArgs = new String[]{productId};
		Cursor cursor = db.query(CartDatabaseConst.TABLE_PRODUCT, 
				null, whereClause, 
				whereArgs, null, null, null);
		return cursor;
	}
	
	public Cursor queryProductByShopId(String shopId){
		
		SQLiteDatabase db = getReadableDatabase();
		String whereClause = CartDatabaseConst.SHOP_ID+" = ?";
		String[] whereArgs = new String[]{shopId};
		Cursor cursor = db.query(CartDatabaseConst.TABLE_PRODUCT, 
				null, whereClause, 
				whereArgs, null, null, null);
		return cursor;
	}
	public Cursor queryShop(ProductDetailViewModel productVM){

		SQLiteDatabase db = getReadableDatabase();
		String whereClause = CartDatabaseConst.SHOP_ID+" = ?";
		String[] whereArgs = new String[]{productVM.shopId};
		Cursor cursor = db.query(CartDatabaseConst.TABLE_SHOP, 
				null, whereClause, 
				whereArgs, null, null, null);
		return cursor;
	}
	public Cursor queryShopById(String shopId){

		SQLiteDatabase db = getReadableDatabase();
		String whereClause = CartDatabaseConst.SHOP_ID+" = ?";
		String[] whereArgs = new String[]{shopId};
		Cursor cursor = db.query(CartDatabaseConst.TABLE_SHOP, 
				null, whereClause, 
				whereArgs, null, null, null);
		return cursor;
	}
	public Cursor queryAllShop(){
		
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query(CartDatabaseConst.TABLE_SHOP, 
				null, null, null, null, null, null);
		return cursor;
	}
	public boolean isProductExists(ProductDetailViewModel productVM){
		Cursor cursor = queryProduct(productVM);
		cursor.moveToFirst();
		// True when at least one row has this PRODUCT_ID.
		if (cursor==null || cursor.getCount()==0) {
			return false;
		}
		return true;
	}
	public boolean isShopExists(ProductDetailViewModel productVM){
		Cursor cursor = queryShop(productVM);
		cursor.moveToFirst();
		if (cursor==null || cursor.getCount()==0) {
			return false;
		}
		return true;
	}
	/**
	 * Returns the count of the last matching row, or 0 when none match, and closes the cursor.
	 */
	public int queryProductNum(ProductDetailViewModel productVM){
		Cursor cursor = queryProduct(productVM);
		int orgCount = 0;
		while(cursor.moveToNext()){
			orgCount = cursor.getInt(cursor.getColumnIndexOrThrow(CartDatabaseConst.PRODUCT_COUNT));
		}
		cursor.close();
		return orgCount;
	}
	public int queryProductNumByProductId(String productId){
		Cursor cursor = queryProductByProductId(productId);
		int orgCount = 0;
		while(cursor.moveToNext()){
			orgCount = cursor.getInt(cursor.getColumnIndexOrThrow(CartDatabaseConst.PRODUCT_COUNT));
		}
		cursor.close();
		return orgCount;
	}
	/**
	 * Returns the stored total of the last matching shop row, or 0 when the shop is absent.
	 */
	public int queryShopProductNum(ProductDetailViewModel productVM){
		Cursor cursor = queryShop(productVM);
		int orgCount = 0;
		while(cursor.moveToNext()){
			orgCount = cursor.getInt(cursor.getColumnIndexOrThrow(CartDatabaseConst.SHOP_PRODUCT_NUM));
		}
		cursor.close();
		return orgCount;
	}
	public int queryShopProductNumByShopId(String shopId){
		Cursor cursor = queryShopById(shopId);
		int orgCount = 0;
		while(cursor.moveToNext()){
			orgCount = cursor.getInt(cursor.getColumnIndexOrThrow(CartDatabaseConst.SHOP_PRODUCT_NUM));
		}
		cursor.close();
		return orgCount;
	}
	
	/**
	 * The product must exist: the first row is read without checking whether the cursor is empty.
	 */
	public int getProductCount(String productId){
		
		Cursor c = queryProductByProductId(productId);
		c.moveToFirst();
		int orgCount = c.getInt(c.getColumnIndex(CartDatabaseConst.PRODUCT_COUNT));
		c.close();
		return orgCount;
	}
	
	/**
	 * The shop must exist: its first row is read without checking, as in getProductCount.
	 */
	public int getShopCount(String shopId){
		
		Cursor c = queryShopById(shopId);
		c.moveToFirst();
		int orgCount = c.getInt(c.getColumnIndex(CartDatabaseConst.SHOP_PRODUCT_NUM));
		c.close();
		return orgCount;
	}
}
