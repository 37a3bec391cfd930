/*
 * Marker event with no data; posting one makes ClassifyManageActivity refetch its categories.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity;

public class CategoryDataEvent {
}
