package com.kochava.tracker.events;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

/**
 * Interface that is used to create an object for dispatching an event.
 *
 */
@AnyThread
public interface Event
{
    /**
     * `ad_group_name` string value. Returns the same Event so calls can be chained.
     */
    @NonNull
    Event setAdGroupName(@NonNull final String _adGroupName);

    /**
     * Sets a date (DateTime) custom value to the default `date` key.
     * @param _date Date to apply.
     * @return The Event object.
     */
    @SuppressWarnings("unused")
    @NonNull
    Event setDateValue(@NonNull final Date _date);

    /**
     * Merge a dictionary with existing custom event data.
     *
     * @param _data Dictionary to merge in to the previous dictionary object.
     * @return The Event object.
     */
    @SuppressWarnings("unused")
    @NonNull
    Event mergeCustomMap(@NonNull final Map<String, Object> _data);

    /**
     * `origin` string value.
     *
     * @param _origin String value to set.
     * @return The Event object.
     */
    @SuppressWarnings("unused")
    @NonNull
    Event setOrigin(@NonNull final String _origin);

    /**
     * `item_added_from` string value.
     *
     * @param _itemAddedFrom String value to set.
     * @return The Event object.
     */
    @SuppressWarnings("unused")
    @NonNull
    Event setItemAddedFrom(@NonNull final String _itemAddedFrom);

    /**
     * Set a custom key/pair value that is a double.
     *
     * @param _key   Key name.
     * @param _value Double (64 bit precision) value to apply.
     * @return The Event object.
     */
    @SuppressWarnings("unused")
    @NonNull
    Event setCustomNumber(@NonNull final String _key, final double _value);

    /**
     * `destination` string value.
     *
     * @param _destination String value to set.
     * @return The Event object.
     */
    @SuppressWarnings("unused")
    @NonNull
    Event setDestination(@NonNull final String _destination);

    /**
     * `search_term` string value.
     *
     * @param _searchTerm String value to set.
     * @return The Event object.
     */
    @SuppressWarnings("unused")
    @NonNull
    Event setSearchTerm(@NonNull final String _searchTerm);

    /**
     * `currency` string value.
     *
     * @param _currency String value to set.
     * @return The Event object.
     */
    @SuppressWarnings("unused")
    @NonNull
    Event setCurrency(@NonNull final String _currency);

    /**
     * `ad_group_id` string value.
     *
     * @param _adGroupId Value to apply.
     * @return The Event object.
     */
    @SuppressWarnings("unused")
    @NonNull
    Event setAdGroupId(@NonNull final String _adGroupId);

    /**
     * `description` string value.
     *
     * @param _description String value to set.
     * @return The Event object.
     */
    @SuppressWarnings("unused")
    @NonNull
    Event setDescription(@NonNull final String _description);

    /**
     * `uri` string value.
     *
     * @param _uri String value to set.
     * @return The Event object.
     */
    @SuppressWarnings("unused")
    @NonNull
    Event setUri(@NonNull final String _uri);

    /**
     * `duration` double value.
     *
     * @param _duration Double value to set.
     * @return The Event object.
     */
    @SuppressWarnings("unused")
    @NonNull
    Event setDuration(final double _duration);

    /**
     * Sets a URI custom value to the default `uri` key.
     * @param _uri URI to apply.
     * @return The Event object.
     */
    @SuppressWarnings("unused")
    @NonNull
    Event setUriValue(@NonNull final Uri _uri);

    /**
     * Sets a "custom" boolean key/value that receives as a boolean value.
     *
     * @param _key   Custom key name.
     * @param _value Boolean value.
     * @return The Event object.
     */
    @SuppressWarnings("unused")
    @NonNull
    Event setCustomBool(@NonNull final String _key, final boolean _value);

    /**
     * Sets a custom key to a string value. If the key or the value fails validation, nothing is
     * stored.
     */
    @NonNull
    Event setCustomString(@NonNull final String _key, @NonNull final String _value);

    /**
     * `spatial_y` double value.
     *
     * @param _spatialY Double value to set.
     * @return The Event object.
     */
    @SuppressWarnings("unused")
    @NonNull
    Event setSpatialY(final double _spatialY);

    /**
     * `price` double value.
     *
     * @param _price Double value to set.
     * @return The Event object.
     */
    @SuppressWarnings("unused")
    @NonNull
    Event setPrice(final double _price);

    /**
     * `spatial_x` double value.
     *
     * @param _spatialX Double value to set.
     * @return The Event object.
     */
    @SuppressWarnings("unused")
    @NonNull
    Event setSpatialX(final double _spatialX);

    /**
     * Sets a date (DateTime) custom value to the default `start_date` key.
     * @param _dateStart Date to apply.
     * @return The Event object.
     */
    @SuppressWarnings("unused")
    @NonNull
    Event setStartDateValue(@NonNull final Date _dateStart);

    /**
     * `score` string value.
     */
    @NonNull
    Event setScore(@NonNull final String _score);

    /**
     * `checkout_as_guest` string value.
     */
    @SuppressWarnings("unused")
    @NonNull
    Event setCheckoutAsGuest(@NonNull final String _checkoutAsGuest);

    /**
     * `registration_method` string value.
     */
    @SuppressWarnings("unused")
    @NonNull
    Event setRegistrationMethod(@NonNull final String _registrationMethod);

    /**
     * `order_id` string value.
     */
    @SuppressWarnings("unused")
    @NonNull
    Event setOrderId(@NonNull final String _orderId);

    /**
     * `validated` string value.
     */
    @SuppressWarnings("unused")
    @NonNull
    Event setValidated(@NonNull final String _validated);

    /**
     * `rating_value` double value.
     */
    @SuppressWarnings("unused")
    @NonNull
    Event setRatingValue(final double _ratingValue);

    /**
     * `spatial_z` double value.
     */
    @SuppressWarnings("unused")
    @NonNull
    Event setSpatialZ(final double _spatialZ);

    /**
     * `end_date` string value. It shares its key with setEndDateValue.
     */
    @SuppressWarnings("unused")
    @NonNull
    Event setEndDate(@NonNull final String _endDate);

    /**
     * Merges a Bundle's entries into the existing custom event data by key. A Bundle that fails
     * validation changes nothing.
     */
    @SuppressWarnings("unused")
    @NonNull
    Event mergeCustomBundle(@NonNull final Bundle _data);

    /**
     * Sets a date (DateTime) custom value to the default `end_date` key.
     *
     * @param _dateEnd Date to apply.
     * @return The Event object.
     */
    @SuppressWarnings({"UnusedReturnValue", "unused"})
    @NonNull
    Event setEndDateValue(@NonNull final Date _dateEnd);

    /**
     * Merges a JSONObject into the existing custom event data by key. A JSONObject that fails
     * validation changes nothing.
     */
    @SuppressWarnings("unused")
    @NonNull
    Event mergeCustomJson(@NonNull final JSONObject _data);

    /**
     * A pre-completed GooglePlay purchase data entry.
     *
     * @param receiptJson            JSON to set as `receiptJson`
     * @param receiptSignature signature of the JSON to set as
     * `receiptSignature`
     * @return The Event object.
     */
    @SuppressWarnings("unused")
    @NonNull
    Event setGooglePlayReceipt(@NonNull final String receiptJson, @NonNull final String receiptSignature);

    /**
     * Stores the Bundle as a nested object under `payload`. setPayloadJson and setPayloadMap write
     * the same key.
     */
    @NonNull
    Event setPayloadBundle(@NonNull final Bundle _data);

    /**
     * Sets a custom key to a URI, stored as its string form.
     */
    @NonNull
    Event setCustomUri(@NonNull final String _key, @NonNull final Uri _value);

    /**
     * `ad_campaign_id` string value.
     */
    @NonNull
    Event setAdCampaignId(@NonNull final String _adCampaignId);

    /**
     * `success` string value.
     */
    @NonNull
    Event setSuccess(@NonNull final String _success);

    /**
     * `ad_size` string value.
     */
    @NonNull
    Event setAdSize(@NonNull final String _adSize);

    /**
     * `ad_campaign_name` string value.
     */
    @NonNull
    Event setAdCampaignName(@NonNull final String _adCampaignName);

    /**
     * `level` string value.
     */
    @NonNull
    Event setLevel(@NonNull final String _level);

    /**
     * Returns an instance of JSONObject with the current data to be dispatched.
     *
     * @return JSON object with task data.
     */
    @SuppressWarnings("unused")
    @NonNull
    JSONObject getData();

    /**
     * Returns the event name on this instance.
     *
     * @return The event name.
     */
    @SuppressWarnings("unused")
    @NonNull
    String getEventName();

    /**
     * `max_rating_value` double value.
     *
     * @param _maxRatingValue Double value to set.
     * @return The Event object.
     */
    @SuppressWarnings("unused")
    @NonNull
    Event setMaxRatingValue(final double _maxRatingValue);

    /**
     * `content_id` string value.
     */
    @NonNull
    Event setContentId(@NonNull final String _contentId);

    /**
     * `start_date` string value. It shares its key with setStartDateValue.
     */
    @NonNull
    Event setStartDate(@NonNull final String _startDate);

    /**
     * Stores the JSONObject as a nested object under `payload`.
     */
    @NonNull
    Event setPayloadJson(@NonNull final JSONObject _data);

    /**
     * `user_name` string value.
     */
    @NonNull
    Event setUserName(@NonNull final String _userName);

    /**
     * Stores the map as a nested object under `payload`.
     */
    @NonNull
    Event setPayloadMap(@NonNull final Map<String, Object> _data);

    /**
     * `date` string value.
     *
     * @param _date String value to set.
     * @return The Event object.
     */
    @SuppressWarnings({"UnusedReturnValue", "unused"})
    @NonNull
    Event setDate(@NonNull final String _date);

    /**
     * `placement` string value.
     */
    @NonNull
    Event setPlacement(@NonNull final String _placement);

    /**
     * `referral_from` string value.
     */
    @NonNull
    Event setReferralFrom(@NonNull final String referralFrom);

    /**
     * Sets a custom key to a date, stored as formatted text rather than a number.
     */
    @NonNull
    Event setCustomDate(@NonNull final String _key, @NonNull final Date _value);

    /**
     * `ad_mediation_name` string value.
     */
    @NonNull
    Event setAdMediationName(@NonNull final String _adMediationName);

    /**
     * `receipt_id` string value.
     */
    @NonNull
    Event setReceiptId(@NonNull final String _receiptId);

    /**
     * `action` string value.
     */
    @NonNull
    Event setAction(@NonNull final String _action);

    /**
     * `results` string value.
     */
    @NonNull
    Event setResults(@NonNull final String _results);

    /**
     * `content_type` string value.
     *
     * @param _contentType String value to set.
     * @return The Event object.
     */
    @SuppressWarnings({"UnusedReturnValue", "unused"})
    @NonNull
    Event setContentType(@NonNull final String _contentType);

    /**
     * `name` string value.
     *
     * @param _name String value to set.
     * @return The Event object.
     */
    @SuppressWarnings({"UnusedReturnValue", "unused"})
    @NonNull
    Event setName(@NonNull final String _name);

    /**
     * `user_id` string value.
     */
    @NonNull
    Event setUserId(@NonNull final String userId);

    /**
     * `background` boolean value.
     *
     * @param _background Backgrounded state.
     * @return The Event object.
     */
    @SuppressWarnings({"UnusedReturnValue", "unused"})
    @NonNull
    Event setBackground(final boolean _background);

    /**
     * `device_type` string value.
     *
     * @param _deviceType String value to set.
     * @return The Event object.
     */
    @SuppressWarnings({"UnusedReturnValue", "unused"})
    @NonNull
    Event setDeviceType(@NonNull final String _deviceType);

    /**
     * `ad_type` string value.
     *
     * @param _adType String value to set.
     * @return The Event object.
     */
    @SuppressWarnings({"UnusedReturnValue", "unused"})
    @NonNull
    Event setAdType(@NonNull final String _adType);

    /**
     * `source` string value.
     *
     * @param _source String value to set.
     * @return The Event object.
     */
    @SuppressWarnings({"UnusedReturnValue", "unused"})
    @NonNull
    Event setSource(@NonNull final String _source);

    /**
     * `quantity` double value.
     *
     * @param _quantity Double value to set.
     * @return The Event object.
     */
    @SuppressWarnings("unused")
    @NonNull
    Event setQuantity(final double _quantity);

    /**
     * `completed` boolean value.
     *
     * @param _completed Completed state.
     * @return The Event object.
     */
    @SuppressWarnings("unused")
    @NonNull
    Event setCompleted(final boolean _completed);

    /**
     * `ad_network_name` string value.
     *
     * @param _adNetworkName String value to set.
     * @return The Event object.
     */
    @SuppressWarnings({"UnusedReturnValue", "unused"})
    @NonNull
    Event setAdNetworkName(@NonNull final String _adNetworkName);

    /**
     * Dispatches this event to the tracker for current instance.
     */
    @SuppressWarnings("unused")
    void dispatch();
}
