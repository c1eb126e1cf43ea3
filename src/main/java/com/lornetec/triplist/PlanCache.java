/*
 * Keeps a local file cache of trip plans fetched from the server. refreshPlanList fetches the
 * user's plan list, checks it with parsePlanList and writes it. For each plan it then downloads
 * the cover and, through downloadPlanDetail, the detail JSON, baggage list, cost list and small
 * item pictures. Every file lives in one data directory under the application's cacheDir, with one
 * subdirectory per plan sid, and isInsideDir checks paths built from server-supplied sids. The
 * parse methods turn cached or fetched JSON into lists of TripPlanDetail, TravelInfo and PlanInfo,
 * or of PlanSummary, and return null for the whole result when a required key is missing.
 */
package com.lornetec.triplist;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lornetec.bbtclient.BbtApplication;
import com.lornetec.bbtclient.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlanCache {

	/**
	 * 读取文本文件内容，文件不存在或读取失败时返回null
	 * 
	 * @param filePath 文件路径
	 */
	public static String readFileText(String filePath) {
		// Reads the whole file in 1 KB chunks and decodes it with the platform default charset,
		// the same charset writeText encodes with. Returns null when the file is absent or an I/O
		// error occurs.
		String text = null;
		try {
			File data = new File(filePath);
			if (data.exists()) {
				FileInputStream in = new FileInputStream(data);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int count = -1;
				while ((count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
				}
				text = out.toString();
				out.close();
				in.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return text;
	}

	/**
	 * 将文件压缩到指定大小并保存到缓存中，返回新的文件路径；无需压缩时返回原路径，文件不存在或不超过1KB时返回空串
	 * @param orgFilePath 原文件路径
	 * @param width 请求压缩到的宽度
	 * @param height 请求压缩到的高度
	 * @param size 请求压缩到的kb
	 */
	public static String resizeImageToCache(final String orgFilePath,
			final int width, final int height, final long size,
			BbtApplication bbtApplication) {

		// Stays empty when the file is missing or is no larger than 1024 bytes, so callers get an
		// empty string rather than a path in those cases.
		String newFilePath = "";
		File file = new File(orgFilePath);
		if (file.exists()) {
			long srcSize = file.length();
			if (srcSize > 1024) {
				long curSize = srcSize / 1024;// 当前的KB数
				String fileName = file.getName();

				BitmapFactory.Options options = new BitmapFactory.Options();
				// The bounds-only decode fills outWidth and outHeight without allocating pixels.
				// The same options object is reused for the real decode, so inJustDecodeBounds has
				// to be reset before it.
				options.inJustDecodeBounds = true;

				BitmapFactory.decodeFile(orgFilePath, options);
				int srcWidth = options.outWidth;
				int srcHeight = options.outHeight;
				byte[] bytes = null;

				// 判断宽和高，超过其中之一就需要处理
				if (srcWidth > width || srcHeight > height || curSize > size) {
					// The output keeps the source file name in one shared temp directory, so a
					// later resize of another file with the same name replaces this result.
					newFilePath = bbtApplication.cacheDir + "/"
							+ "beibaotudata"
							+ "/bbttemppic/" + fileName;

					if (srcWidth > width || srcHeight > height) {
						// Example: a 4000x3000 source with an 800x800 request gives widthRatio 5
						// and heightRatio 4, and the larger value, 5, becomes inSampleSize so both
						// sides fit. A width or height that is zero or negative leaves sampling
						// unset.
						if (width > 0 && height > 0) {// 按照尺寸压缩
							int widthRatio = (int) Math.ceil((double) srcWidth
									/ (double) width);
							int heightRatio = (int) Math.ceil((double) srcHeight
									/ (double) height);
							options.inSampleSize = widthRatio;
							if (heightRatio > widthRatio) {
								options.inSampleSize = heightRatio;
							}

						}
					}
					options.inJustDecodeBounds = false;

					Bitmap bitmap = BitmapFactory.decodeFile(orgFilePath,
							options);

					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// The first pass at quality 100 measures the size. When only the KB limit
					// triggered compression, this pass alone may already meet it.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

					bytes = baos.toByteArray();

					int curKBSize = bytes.length / 1024;
					// One recompression scales the quality by the size ratio: a limit of 200
					// against 500 KB at quality 100 gives a rate of 40.0, so quality 40. The
					// result is not measured again.
					if (curKBSize > size) {
						double rate = size * 100.00 / curKBSize;
						int realRate = (int) Math.floor(rate);
						baos.reset();
						bitmap.compress(Bitmap.CompressFormat.JPEG, realRate,
								baos);
						bytes = baos.toByteArray();
					}

					// The JPEG bytes are written as they are, so the file keeps the size reached above.
					try {
						// Creates the temp directory on first use. A write failure is only logged.
						new File(newFilePath).getParentFile().mkdirs();
						FileOutputStream out = new FileOutputStream(newFilePath);
						out.write(bytes);
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					// 无需压缩，返回原路径
					newFilePath = orgFilePath;
				}
			}
		}
		return newFilePath;

	}

	/**
	 * 解析行程内容
	 * 
	 * @param content
	 */
	public static ArrayList parseDays(String content,BbtApplication bbtApplication) {

		// 每一天的行程列表
		ArrayList days = null;

		// Null or empty content returns null. A missing required key also returns null, because
		// one JSONException discards the whole list: updateTime, planSid, planName, currency,
		// dayCount, daysDetail, and for each day dayth and stockDetail. Each optional field sits
		// in its own try block, so a missing one only leaves its setter uncalled.
		if (content == null || content.length() == 0)
			return days;
		try {
			JSONObject obj = new JSONObject(content);
			String updateTime = obj.getString("updateTime");
			String planSid = obj.getString("planSid");
			String planName = obj.getString("planName");
			String howMuch = obj.getString("currency");
			String howDays = obj.getString("dayCount");

			days = new ArrayList();

			JSONArray detail = obj.getJSONArray("daysDetail");

			for (int i = 0; i < detail.length(); i++) {
				TripPlanDetail pl = new TripPlanDetail();
				// 暂时借用这个字段保存行程ID
				pl.setTitle(planSid);
				// 暂时借用这个字段保存行程名
				pl.setCity(planName);
				// 暂时借用这个字段保存货币
				pl.setCountry(howMuch);
				// startDate gets dayCount and endDate gets updateTime, and every day object
				// repeats the same plan-level values.
				pl.setStartDate(howDays);
				pl.setEndDate(updateTime);

				JSONObject dayDetailObj = detail.optJSONObject(i);
				// 天
				String dayth = dayDetailObj.getString("dayth");
				// budget holds the day number, currency the date, description the day memo,
				// imageUrl the private memo and status the first entry's name.
				pl.setBudget(dayth);

				try{
					pl.setCurrency(dayDetailObj.getString("date"));
				}catch(Exception e)
				{}
				
				// 每天的备注
				String dayMemo = "";
				// dayMemo, dayPrivacyMemo and dayMemoImgs stay empty strings when absent, and the
				// day memo entry built below tests exactly that emptiness.
				try {
					dayMemo = dayDetailObj.getString("dayMemo");
					pl.setDescription(dayMemo);
				} catch (Exception e) {
				}
				// 每天的私密备注
				String dayPrivacyMemo = "";
				try {
					dayPrivacyMemo = dayDetailObj
							.getString("dayPrivacyMemo");
					pl.setImageUrl(dayPrivacyMemo);
				} catch (Exception e) {
				}
				// 每天备注图片
				String dayMemoImgs = "";
				try {
					// This value is only used as text, to decide whether the memo entry is
					// created. The images themselves are parsed again from the same key further
					// down.
					dayMemoImgs = dayDetailObj.getString("dayMemoImgs");
				} catch (Exception e) {
				}
				// 第一个Item Name
				try {
					String firstItemName = dayDetailObj
							.getString("firstItemName");
					pl.setStatus(firstItemName);
				} catch (Exception e) {
				}

				// 当天的条目列表
				ArrayList shops = new ArrayList();

				JSONArray stock = dayDetailObj.getJSONArray("stockDetail");

				for (int j = 0; j < stock.length(); j++) {
					// 单个停留点
					JSONObject stockDetailObj = stock.optJSONObject(j);

					// Each stop reuses TravelInfo: id is its 1-based position, name the stock id,
					// summary the item name, address the memo, phone the private memo and website
					// the name of the next item on the route.
					TravelInfo shop = new TravelInfo();

					// 这里借用ID保存排序显示
					shop.setId(j + 1);

					// 这里借用这个字段 保存停留点的ID
					try {
						String itemId = stockDetailObj.getString("stockId");
						shop.setName(itemId);
					} catch (Exception e) {
					}
					// 名称
					try {
						String itemName = stockDetailObj
								.getString("itemName");
						shop.setSummary(itemName);
					} catch (Exception e) {
					}
					// 条目备注
					try {
						String itemMemo = stockDetailObj
								.getString("itemMemo");
						shop.setAddress(itemMemo);
					} catch (Exception e) {
					}
					// 条目隐私备注
					try {
						String itemPrivacyMemo = stockDetailObj
								.getString("itemPrivacyMemo");
						// A non-empty private memo is stored in phone and also appended to the
						// address after the localized label. For example, memo "A" and private
						// memo "B" give "A", then the label, then "B".
						if (itemPrivacyMemo != null
								&& itemPrivacyMemo.length() > 0) {

							shop.setPhone(itemPrivacyMemo);
							if (shop.getAddress() != null)
								shop.setAddress(shop.getAddress() + bbtApplication.getApplicationContext().getResources().getString(R.string.mytriplist_activity_privacymemo) + itemPrivacyMemo);
							else
								shop.setAddress(bbtApplication.getApplicationContext().getResources().getString(R.string.mytriplist_activity_privacymemo) + itemPrivacyMemo);
						}
					} catch (Exception e) {
					}
					// 路线下一个item的名称
					String routeToItemName = "";
					try {
						routeToItemName = stockDetailObj
								.getString("routeToItemName");
						shop.setWebsite(routeToItemName);
					} catch (Exception e) {
					}

					// 解析条目中的图片
					try {
						// Each image object yields one PlanInfo holding whichever of the small,
						// middle and big sources, alt and title it has. A missing itemMemoImgs
						// array leaves photos unset.
						JSONArray itemImgArray = stockDetailObj
								.getJSONArray("itemMemoImgs");
						ArrayList itemPics = new ArrayList();
						for (int k = 0; k < itemImgArray.length(); k++) {
							JSONObject itemImgObj = itemImgArray
									.optJSONObject(k);
							PlanInfo pli = new PlanInfo();
							// 保存小图
							try {
								String itemSrcSmall = itemImgObj
										.getString("smallSrc");
								pli.setSmallImageUrl(itemSrcSmall);
							} catch (Exception e) {
							}
							// 保存中图
							try {
								String itemSrcMid = itemImgObj
										.getString("middleSrc");
								pli.setMiddleImageUrl(itemSrcMid);
							} catch (Exception e) {
							}
							// 保存原图
							try {
								String itemSrcBig = itemImgObj
										.getString("bigSrc");
								pli.setBigImageUrl(itemSrcBig);
							} catch (Exception e) {
							}
							// 保存图片说明
							try {
								String alt = itemImgObj.getString("alt");
								pli.setAlt(alt);
							} catch (Exception e) {
							}
							// 保存图片标题
							try {
								String title = itemImgObj.getString("title");
								pli.setTitle(title);
							} catch (Exception e) {
							}
							itemPics.add(pli);
						}// for itemImg
						shop.setPhotos(itemPics);

					} catch (Exception e) {
					}

					// 当前条目信息对象放入列表
					shops.add(shop);
				}

				// 存在每天备注或者私密备注或者每天图片备注 自动插入到停留点Item列表中
				if ((dayMemo != null && dayMemo.length() > 0)
						|| (dayPrivacyMemo != null && dayPrivacyMemo
								.length() > 0)
						|| (dayMemoImgs != null && dayMemoImgs.length() > 0)) {
					// A non-empty day memo, private memo or memo image value adds one extra locked
					// entry after all the stops, with an id one past the last stop, so day-level
					// notes appear as the final item of the day.
					TravelInfo shop = new TravelInfo();
					shop.setId(shops.size() + 1);
					shop.setSummary(bbtApplication.getApplicationContext()
							.getResources()
							.getString(
									R.string.mytriplist_activity_daymemo));
					String address = "";
					if (dayPrivacyMemo != null && dayPrivacyMemo.length() > 0) {
						// With a private memo, the address is dayMemo, then the label, then the
						// private text. When dayMemo is absent it is empty, so only the label and
						// the private text remain.
						address = dayMemo + bbtApplication.getApplicationContext()
								.getResources()
								.getString(R.string.mytriplist_activity_privacymemo)
								+ dayPrivacyMemo;
					} else {
						address = dayMemo;
					}
					shop.setAddress(address);

					try {
						JSONArray itemImgArray = dayDetailObj
								.getJSONArray("dayMemoImgs");
						ArrayList itemPics = new ArrayList();
						for (int k = 0; k < itemImgArray.length(); k++) {
							JSONObject itemImgObj = itemImgArray
									.optJSONObject(k);
							PlanInfo pli = new PlanInfo();
							// 保存小图
							try {
								String itemSrcSmall = itemImgObj
										.getString("smallSrc");
								pli.setSmallImageUrl(itemSrcSmall);
							} catch (Exception e) {
							}
							// 保存中图
							try {
								String itemSrcMid = itemImgObj
										.getString("middleSrc");
								pli.setMiddleImageUrl(itemSrcMid);
							} catch (Exception e) {
							}
							// 保存原图
							try {
								String itemSrcBig = itemImgObj
										.getString("bigSrc");
								pli.setBigImageUrl(itemSrcBig);
							} catch (Exception e) {
							}
							// 保存图片说明
							try {
								String alt = itemImgObj.getString("alt");
								pli.setAlt(alt);
							} catch (Exception e) {
							}
							// 保存图片标题
							try {
								String title = itemImgObj.getString("title");
								pli.setTitle(title);
							} catch (Exception e) {
							}
							itemPics.add(pli);
						}// for itemImg
						shop.setPhotos(itemPics);

					} catch (Exception e) {

					}

					// In this parser only this day memo entry is locked, which sets it apart from
					// real stops.
					shop.setLocked(true);
					shops.add(shop);
				}

				// 当前天行程信息放入列表
				pl.setPhotos(shops);
				days.add(pl);
			}
		} catch (JSONException e) {
			days = null;
		}
		return days;
	}

	/**
	 * 刷新行程列表并缓存到本地
	 * @param bbtApplication
	 */
	public static void refreshPlanList(BbtApplication bbtApplication) {
		//定义本地保存行程列表文件位置及文件名
		String filePath = bbtApplication.cacheDir+"/"
					+"beibaotudata"+"/"
					+"beibaotuplandata.data";

		String getPlanListUrl = "https://www.tripplanner.example/api/plans/getUserPlanList?"
				+ "userSid=" + bbtApplication.userSid
				+ "&pageNum=" + 99 + "&updateTime=" + -1;
		// The cached file is replaced only by a non-empty response that has a non-empty updateTime
		// and that parsePlanList accepts. Anything else, including an error object, leaves the
		// previous cache in place.
		String result = HttpUtil.fetchText(getPlanListUrl, bbtApplication);
		if (result != null && result.length() > 0) {

			try {
				JSONObject obj = new JSONObject(result);
				// 有数据时反回的updteTime
				if (obj.has("updateTime")) {
					String updateTime = obj.getString("updateTime");
					if (updateTime != null && updateTime.length() > 0) {
						// 解析行程列表
						ArrayList plans = PlanCache.parsePlanList(result);
						if (plans != null) {
							// 覆盖本地缓存文件的内容
							PlanCache.writeText(result, filePath);
							
							// Records which user the cached list belongs to. It runs after the
							// file write, so the stored sid matches the data on disk.
							SharedPreferences.Editor editor = bbtApplication.getSharedPreferences("bbt_flashactivity", 0).edit();
							editor.putString("bbt_cachedata_sid", bbtApplication.userSid);
							editor.commit();
							
							
							// 下载行程封面大图片

							PlanCache.downloadPlanCovers(plans,bbtApplication);
							// 遍历所有的行程，并下载行程详细信息
							for (int i = 0; i < plans.size(); i++) {
								// All covers are fetched before any plan detail. Each detail call
								// also fetches that plan's baggage list, cost list and small
								// images.
								PlanCache.downloadPlanDetail(((PlanSummary) plans
										.get(i)).getSid(), bbtApplication);
							}

						}

					}
				} else if (obj.has("error")) {
					// 服务器返回错误，暂不处理
				}
			} catch (JSONException e) {

			}
		}
	}

	/**
	 * 将bitmap写入到文件，写入后回收bitmap
	 * 
	 * @param path
	 * @param _bitmap
	 */
	public static void saveBitmap(String path, Bitmap _bitmap) {
		// Takes ownership of the bitmap: it is recycled after the attempt whether or not the write
		// succeeded, so callers must not draw it afterwards. A null bitmap returns at once.
		if (_bitmap == null)
			return;
		try {
			File file = new File(path);
			if (!file.exists()) {
				File dirs = new File(file.getParent());
				dirs.mkdirs();
				file.createNewFile();
			}
			FileOutputStream baos = new FileOutputStream(file);
			_bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			baos.flush();
			baos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			_bitmap.recycle();
			System.gc();
		} catch (Exception e) {

		}
	}

	// 把String写入到文件
	public static void writeText(String content,String filePath) {

		// Creates missing parent directories, then truncates and overwrites the file with the
		// string in the platform default charset. Failures are only logged.
		try {
			File data = new File(filePath);
			if (!data.exists()) {
				File dirs = new File(data.getParent());
				dirs.mkdirs();
				data.createNewFile();
			}
			FileOutputStream fin = new FileOutputStream(data);
			fin.write(content.getBytes());
			fin.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 下载所有行程封面
	 * 
	 * @param plans
	 */
	public static void downloadPlanCovers(ArrayList plans,BbtApplication bbtApplication) {

		// Each cover that the fetch returns is saved as planbigcover.png in its plan's own
		// directory, where saveBitmap then recycles it.
		for (int i = 0; i < plans.size(); i++) {
			Bitmap planCover = null;
			String pictureUrl = ((PlanSummary) plans.get(i)).getCover();
			planCover = HttpUtil.fetchBitmap(pictureUrl,bbtApplication);
			if (planCover != null) {

				String bitmapPath = bbtApplication.cacheDir
						+ "/"
						+ "beibaotudata"
						+ "/"
						+ ((PlanSummary) plans.get(i)).getSid()
						+ "/planbigcover.png";
				// Example: a sid of "../x" would place the path outside the data directory, so
				// isInsideDir returns false and that cover is not saved.
				if (isInsideDir(bbtApplication.cacheDir + "/" + "beibaotudata", bitmapPath)) {
					PlanCache.saveBitmap(bitmapPath, planCover);
				}
			}
		}

	}

	/**
	 * 加载旅行展示图片
	 * 
	 * @param path
	 */

	public static Bitmap loadBitmap(String path) {
		Bitmap bitmap = null;
		try {
			File file = new File(path);
			if (file.exists()) {
				bitmap = BitmapFactory.decodeFile(path);
			}
		} catch (Exception ex) {

		}
		return bitmap;
	}

	/**
	 * 将bitmap写入到文件，不回收bitmap
	 * 
	 * @param path
	 * @param _bitmap
	 */
	public static void saveBitmapFile(String path, Bitmap _bitmap) {
		// Writes the same file as saveBitmap but leaves the bitmap alive, so the caller keeps
		// ownership and can still display it.
		if (_bitmap == null)
			return;
		try {
			File file = new File(path);
			if (!file.exists()) {
				File dirs = new File(file.getParent());
				dirs.mkdirs();
				file.createNewFile();
			}
			FileOutputStream baos = new FileOutputStream(file);
			_bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			baos.flush();
			baos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 下载行程详细信息并解析
	 * 
	 * @param planSid
	 */
	public static void downloadPlanDetail(String planSid,BbtApplication bbtApplication) {
		// The path check runs before any network request. The small-image paths built later share
		// this planSid directory and only add integer indices.
		String savePath = bbtApplication.cacheDir
				+ "/"
				+ "beibaotudata"
				+ "/"
				+ planSid
				+ "/plansdetail.data";
		if (!isInsideDir(bbtApplication.cacheDir + "/" + "beibaotudata", savePath))
			return;
		String getPlanDetailUrl;
		
		// The token is added, URL-encoded, only when the user has one.
		if(bbtApplication.userToken==null||bbtApplication.userToken.length()==0)
			getPlanDetailUrl = "https://www.tripplanner.example/api/plans/getPlan?" + "planSid="
				+ planSid + "&updateTime=" + -1;
		else
			getPlanDetailUrl = "https://www.tripplanner.example/api/plans/getPlan?" + "planSid="
				+ planSid + "&token=" + URLEncoder.encode(bbtApplication.userToken)+"&updateTime=" + -1;
		String result = HttpUtil.fetchText(getPlanDetailUrl, bbtApplication);
		if (result != null && result.length() > 0) {

			try {
				JSONObject obj = new JSONObject(result);
				if (obj.has("updateTime")) {

					// 解析返回的行程详细信息
					String updateTime = obj.getString("updateTime");
					if (updateTime != null && updateTime.length() > 0) {
						// The detail is saved only after parseDays accepts it. The baggage and
						// cost lists are fetched only for plans whose detail passed that check.
						ArrayList days = PlanCache.parseDays(result,bbtApplication);
						if (days != null) {

							PlanCache.writeText(result, savePath);
							// 下载行李清单
							PlanCache.downloadBaggageList(planSid,bbtApplication);
							// 下载费用列表
							PlanCache.downloadChargeList(planSid,bbtApplication);

							// 下载条目小图
							for (int i = 0; i < days.size(); i++) {
								ArrayList shops = ((TripPlanDetail) days.get(i))
										.getPhotos();
								if (shops != null) {
									for (int j = 0; j < shops.size(); j++) {
										ArrayList pictures = ((TravelInfo) shops
												.get(j)).getPhotos();
										if (pictures != null) {
											for (int k = 0; k < pictures.size(); k++) {
												// Every picture with a non-empty small URL is
												// fetched and saved as i_j_k.png, by day, entry and
												// picture index; for example, day 0, second entry,
												// third picture gives 0_1_2.png. Entry indices count
												// the day memo entry as well, so readers of these
												// files must build the list the same way. A failed
												// fetch passes null, which saveBitmap ignores.
												if (((PlanInfo) pictures.get(k))
														.getSmallImageUrl().length() > 0) {

													Bitmap pictureMap = null;
													String pictureUrl = ((PlanInfo) pictures
															.get(k)).getSmallImageUrl();
													pictureMap = HttpUtil.fetchBitmap(
															pictureUrl,bbtApplication);
													String bitmapPath = bbtApplication.cacheDir
															+ "/"
															+ "beibaotudata"
															+ "/"
															+ planSid
															+ "/small/"
															+ i
															+ "_"
															+ j
															+ "_"
															+ k + ".png";
													PlanCache.saveBitmap(
															bitmapPath,
															pictureMap);
												}
											}
										}
									}
								}
							}

						}

					}
				} else if (obj.has("error")) {
					// 服务器返回错误，暂不处理
				}
			} catch (JSONException e) {

			}
		}
	}

	/**
	 * 解析行程列表
	 * 
	 * @param content
	 */
	public static ArrayList parsePlanList(String content) {
		// Each plan needs planSid, planName, planCover, userName and userImage; planIntro is
		// optional. A missing required key, or a missing top-level updateTime, makes the whole
		// result null. Every plan is given the response-level updateTime.
		ArrayList plans = null;
		if (content == null || content.length() == 0)
			return plans;

		try {
			JSONObject obj = new JSONObject(content);
			String updateTime = obj.getString("updateTime");
			plans = new ArrayList();
			JSONArray planArray = obj.getJSONArray("plans");
			for (int i = 0; i < planArray.length(); i++) {
				PlanSummary plan = new PlanSummary();

				JSONObject planObj = planArray.optJSONObject(i);
				String planSid = planObj.getString("planSid");
				plan.setSid(planSid);
				// 行程名称
				String planName = planObj.getString("planName");
				plan.setName(planName);
				// 行程封面图片地址
				String planCover = planObj.getString("planCover");
				plan.setCover(planCover);
				// 行程作者名称
				String userName = planObj.getString("userName");
				plan.setUserName(userName);
				// 作者头像地址
				String userImage = planObj.getString("userImage");
				plan.setUserImage(userImage);
				// 行程简介，可能不存在
				if (planObj.has("planIntro")) {
					String planIntro = planObj.getString("planIntro");
					plan.setIntro(planIntro);
				}
				plan.setUpdateTime(updateTime);
				plans.add(plan);
			}
		} catch (JSONException e) {
			plans = null;
		}
		return plans;
	}

	/**
	 * 下载行李清单并保存到本地缓存，文件名为 planbaggagelist.data
	 */
	public static void downloadBaggageList(String planSid,BbtApplication bbtApplication) {
		// 行李清单JSON文件的保存路径
		String savePath = bbtApplication.cacheDir
				+ "/"
				+ "beibaotudata"
				+ "/"
				+ planSid
				+ "/planbaggagelist.data";
		// Nothing is fetched for a sid that leads outside the data directory. The response is
		// saved only when it is JSON with a planSid key; otherwise any earlier file stays.
		if (!isInsideDir(bbtApplication.cacheDir + "/" + "beibaotudata", savePath))
			return;
		// 行李清单JSON文件的下载Url
		String getBudgetListUrl = "https://www.tripplanner.example/api/luggages/get?" + "planSid="
				+ planSid + "&updateTime=" + -1;
		// 下载下来的JSON的内容
		String result = HttpUtil.fetchText(getBudgetListUrl, bbtApplication);
		if (result != null && result.length() > 0) {

			try {
				JSONObject obj = new JSONObject(result);

				if (obj.has("planSid")) {
					// 将内容写入到本地文件
					PlanCache.writeText(result, savePath);
				}
			} catch (JSONException e) {
			}
		}
	}

	/**
	 * 下载费用列表并保存到本地缓存，文件名为 planchargelist.data
	 */
	public static void downloadChargeList(String planSid,BbtApplication bbtApplication) {
		// 费用JSON文件的保存路径
		String savePath = bbtApplication.cacheDir
				+ "/"
				+ "beibaotudata"
				+ "/"
				+ planSid
				+ "/planchargelist.data";
		// Follows the same rules as downloadBaggageList: the path check comes first, and only a
		// JSON response with planSid is saved.
		if (!isInsideDir(bbtApplication.cacheDir + "/" + "beibaotudata", savePath))
			return;
		// 费用JSON文件的下载Url
		String getChargeUrl = "https://www.tripplanner.example/api/costs/get?" + "planSid="
				+ planSid + "&updateTime=" + -1;
		// 费用下载下来的JSON的内容
		String result = HttpUtil.fetchText(getChargeUrl, bbtApplication);
		if (result != null && result.length() > 0) {

			try {
				JSONObject obj = new JSONObject(result);

				if (obj.has("planSid")) {
					// 将费用内容写入到本地文件
					PlanCache.writeText(result, savePath);
				}
			} catch (JSONException e) {
			}
		}
	}

	/**
	 * 判断文件路径是否位于指定目录之内
	 */
	private static boolean isInsideDir(String baseDir, String path) {
		// Canonical paths resolve ".." and symbolic links before the comparison. Appending the
		// separator rejects both the base itself and siblings that share its prefix: with base
		// /c/data, the path /c/data2/f fails. Any IOException returns false, so callers skip the
		// write.
		try {
			String base = new File(baseDir).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			return target.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * 删除缓存中的草稿
	 * @param planSid
	 */
	public static void removePlanFromCache(String planSid,BbtApplication bbtApplication){
		//从缓存中读取所有草稿
		ArrayList drafts = DraftStorage.loadDrafts(bbtApplication);
		// Nothing is written back when there are no drafts. Otherwise the list is rewritten even
		// when no draft matched.
		if(drafts!=null&&drafts.size()!=0){
			
			for(int j=0;j<drafts.size();j++){
				//查询草稿所对应的plansID
				if(((DraftItem)drafts.get(j)).getUserId().equals(planSid)){
					// Steps back after each removal because later elements shift left. For
					// example, [A, A, B] with both A entries matching removes index 0 twice and
					// leaves [B].
					drafts.remove(j);
					j--;
				}
			}
			
			DraftStorage.writeDrafts(bbtApplication, drafts);
		}
	}
}
