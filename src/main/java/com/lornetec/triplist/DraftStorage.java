/*
 * Persists the draft box as one file in the application's cache directory: the draft list is
 * Java-serialized, Base64-encoded, and that string serialized again into the file. Remove, save
 * and find each reload the whole list and match drafts on the current plan's sid as user id plus
 * trip id, page index and page count; remove and save then rewrite the file. loadDrafts and
 * writeDrafts catch and print their errors rather than throwing.
 */
package com.lornetec.triplist;

import android.annotation.SuppressLint;
import android.util.Base64;

import com.lornetec.bbtclient.BbtApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

public class DraftStorage {

	/**
	 * Yields an empty list when the file is missing, holds an empty string, or any step throws;
	 * only a fully decoded list replaces that default.
	 */
	public static ArrayList loadDrafts(BbtApplication application) {
		ArrayList drafts = new ArrayList();
		try {
			String file = application.cacheDir + "/"
					+ "beibaotudraftboxlist.data";
			File localFile = new File(file);
			if (localFile.exists()) {
				
				// 反序列化文件读取对象
				FileInputStream fis = new FileInputStream(localFile);
				ObjectInputStream ois = new ObjectInputStream(fis);
				
				// 从对象中读取返回内容				
				String tripStr = ois.readObject().toString();
				if ((tripStr != null) && (tripStr.length() != 0)) {
					ois.close();
					
					byte[] base64Bytes = Base64.decode(tripStr.getBytes(),
							Base64.DEFAULT);
					ByteArrayInputStream arrayIn = new ByteArrayInputStream(
							base64Bytes);
					ObjectInputStream objIn = new ObjectInputStream(arrayIn);
					drafts = (ArrayList) objIn.readObject();
					objIn.close();
				}								
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return drafts;
	}

	/**
	 * 删除草稿。
	 */
	@SuppressLint("SimpleDateFormat")
	public static void removeDraft(BbtApplication application, String tripId,
			int pageIndex, int pageCount) {
		// When the loaded list is non-empty the file is rewritten, even if no draft matched.
		ArrayList drafts = loadDrafts(application);
		if ((drafts == null) || (drafts.size() == 0))
			return;

		for (int i = 0; i < drafts.size(); i++) {
			if (((DraftItem) drafts.get(i)).getUserId().equals(
					application.currentPlan.getSid()))
				if ((((DraftItem) drafts.get(i)).getTripId().equals(tripId))
						&& (((DraftItem) drafts.get(i)).getPageIndex() == pageIndex)
						&& (((DraftItem) drafts.get(i)).getPageCount() == pageCount))
					drafts.remove(i);
		}
		writeDrafts(application, drafts);
	}

	/**
	 * 保存草稿。
	 */
	@SuppressLint("SimpleDateFormat")
	public static void saveDraft(BbtApplication application, String tripId,
			int pageIndex, int pageCount, String htmlStr, String location) {
		// Any matching draft is dropped first, so saving replaces rather than duplicates; the new
		// item gets a random UUID and goes to the end.
		ArrayList drafts = loadDrafts(application);
		if ((drafts == null) || (drafts.size() == 0)) {
			drafts = new ArrayList();
		}
		for (int i = 0; i < drafts.size(); i++) {
			if (((DraftItem) drafts.get(i)).getUserId().equals(
					application.currentPlan.getSid()))
				if ((((DraftItem) drafts.get(i)).getTripId().equals(tripId))
						&& (((DraftItem) drafts.get(i)).getPageIndex() == pageIndex)
						&& (((DraftItem) drafts.get(i)).getPageCount() == pageCount))
					drafts.remove(i);
		}
		DraftItem draftItem = new DraftItem();
		draftItem.setId(UUID.randomUUID().toString());
		// The day label comes from getBudget of the plan day at pageIndex, so pageIndex must index
		// application.currentPlanDays.
		draftItem.setDayIndex(((TripPlanDetail) application.currentPlanDays.get(pageIndex))
				.getBudget());
		draftItem.setTripName(application.currentPlan.getName());
		Date date = new Date(System.currentTimeMillis());
		// Only month, day, hour and minute are kept; no year is stored.
		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
		draftItem.setWriteTime(formatter.format(date));
		draftItem.setContent(htmlStr);
		draftItem.setLocation(location);
		draftItem.setUserId(application.currentPlan.getSid());
		draftItem.setOwner(application.currentPlanEntry.getName());
		draftItem.setTripId(tripId);
		draftItem.setPageIndex(pageIndex);
		draftItem.setPageCount(pageCount);

		String images = "";
		// Each photo of the current plan entry adds one img tag with its middle image URL; no
		// photos give an empty string.
		for (int i = 0; i < application.currentPlanEntry.getPhotos().size(); i++) {
			images = images + "<img src="
					+ ((PlanInfo) application.currentPlanEntry.getPhotos().get(i)).getMiddleImageUrl()
					+ "></img>";
		}
		draftItem.setImages(images);
		drafts.add(draftItem);

		writeDrafts(application, drafts);
	}

	/**
	 * 将草稿写入存储。
	 */
	public static void writeDrafts(BbtApplication application, ArrayList drafts) {
		try {
			// the list is serialized, Base64-encoded, and the string serialized to the file
			ByteArrayOutputStream arrayOut = new ByteArrayOutputStream();
			ObjectOutputStream objOut = new ObjectOutputStream(arrayOut);			
			objOut.writeObject(drafts);			
			String draftStr = new String(Base64.encode(arrayOut.toByteArray(),
					Base64.DEFAULT));
			objOut.close();
			String filename = application.cacheDir + "/"
					+ "beibaotudraftboxlist.data";
			File outFile = new File(filename);
			// Missing parent directories and the file are created first; an existing file is
			// overwritten.
			if (!outFile.exists()) {
				new File(outFile.getParent()).mkdirs();
				outFile.createNewFile();
			}
			FileOutputStream fileOut = new FileOutputStream(outFile);
			ObjectOutputStream out = new ObjectOutputStream(fileOut);
			out.writeObject(draftStr);
			out.close();
			// Reached only after a successful write, so a failed write leaves draftCount
			// unchanged.
			application.draftCount = drafts.size();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the first draft matching the current sid, trip id, page index and page count, or
	 * null when none matches or the file is empty or unreadable.
	 */
	public static DraftItem findDraft(BbtApplication application, String tripId,
			int pageIndex, int pageCount) {
		ArrayList drafts = loadDrafts(application);
		if ((drafts == null) || (drafts.size() == 0))
			return null;

		for (int i = 0; i < drafts.size(); i++) {
			if (((DraftItem) drafts.get(i)).getUserId().equals(
					application.currentPlan.getSid()))
				if ((((DraftItem) drafts.get(i)).getTripId().equals(tripId))
						&& (((DraftItem) drafts.get(i)).getPageIndex() == pageIndex)
						&& (((DraftItem) drafts.get(i)).getPageCount() == pageCount)) {
					return (DraftItem) drafts.get(i);
				}
		}
		return null;
	}
}
