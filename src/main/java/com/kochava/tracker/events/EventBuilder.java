/*
 * Builds one analytics event as a chain of setter calls and turns it into a JSON snapshot for
 * dispatch. The static factories fix the event name. The named setters all forward to the few
 * typed setters (string, number, boolean, date, URI), the merge methods or the payload methods.
 * Each of these validates the key and value through SongRepository and writes only accepted values
 * into customData. Receipt strings go into a separate receiptData map. getData nests both maps
 * under the event name, and dispatch hands the builder to the Events singleton. Every mutator and
 * getData is synchronized on the instance, so concurrent setter calls and snapshots do not
 * interleave on the two shared maps.
 */
package com.kochava.tracker.events;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kochava.core.log.internal.ClassLogger;
import com.kochava.tracker.SongRepository;

import utils.TextUtil;
import utils.ObjectUtil;
import utils.TimeUtil;

import java.util.Date;
import java.util.Map;

import org.jetbrains.annotations.Contract;
import org.json.JSONObject;

import json.JsonObjectApi;
import json.JsonObject;

import logging.Logger;

/**
 * Concrete implementation of an Event.
 *
 */
@AnyThread
public final class EventBuilder
        implements Event
{
    /**
     * One logger shared by all instances and passed into every validation call, together with a
     * method label and a parameter label.
     */
    @NonNull private static final ClassLogger log = Logger.getInstance().buildClassLogger("Events", "Event");

    /**
     * Set once in the constructor. It is the empty string when createWithName got a null or blank
     * name after validation, or when createWithType got a null type.
     */
    @NonNull private final String eventName;

    /**
     * Holds every key/value accepted by the custom, named, merge and payload setters. getData
     * emits it as event_data only when it holds at least one entry.
     */
    @NonNull private final JsonObjectApi customData = JsonObject.build();

    /**
     * Filled only by setGooglePlayReceipt. getData emits it as receipt only when it is non-empty.
     */
    @NonNull private final JsonObjectApi receiptData = JsonObject.build();


    /**
     * Creates an instance for dispatching an event.
     *
     * @param eventName Name of the event.
     */
    private EventBuilder(@NonNull final String eventName) { this.eventName = eventName; }

    /**
     * Helper method for setting a custom payload
     *
     * @return The Event object
     */
    @NonNull
    private Event putPayload(@NonNull final String key, @NonNull final JsonObjectApi value)
    {
        // The key gets an explicit 256 limit. Both checks pass the setCustomDictionary label with
        // the logger, so a rejection from any of the three payload setters is reported under that
        // name.
        final String key_clean = SongRepository.validateString(key, 256, false, log, "setCustomDictionary", "name");
        final JsonObjectApi value_clean = SongRepository.validateJsonObject(value, -1, false, 256, log, "setCustomDictionary", "value");

        // A null from either validation means the input was rejected. Nothing is stored, and the
        // builder is still returned so the caller's chain continues.
        if( key_clean != null && value_clean != null )
        {
            // All callers pass the fixed key payload, so the converted object sits one level down,
            // at event_data.payload, unlike merged data.
            customData.setJsonObject(key_clean, value_clean);
        }

        return this;
    }

    /**
     * Merges given data with pre-existing data by key.
     * @param _data Data to merge.
     * @return The Event object.
     */
    @NonNull
    private Event mergeCustomDictionary(@NonNull final JsonObjectApi _data)
    {
        // Rejected or unconvertible input (a null here) leaves customData untouched.
        @Nullable final JsonObjectApi data_clean = SongRepository.validateJsonObject(_data, -1, false, 256, log, "mergeCustomDictionary", "value");
        if( data_clean == null ) { return this; }

        // join folds the validated keys straight into the top level of customData. Merged keys
        // therefore share a namespace with the named setters' keys, such as price or date.
        customData.join(data_clean);

        return this;
    }

    /**
     * Builds an Event using the given event name.
     *
     * @param eventName Event name to apply to this event.
     * @return The Event object.
     */
    @NonNull
    @Contract("_ -> new")
    public static Event createWithName(@NonNull final String eventName)
    {
        // The name is checked against a 256 limit. A null or blank result falls back to an empty
        // name, so a builder is always returned. For example, createWithName("   ") yields a
        // builder whose getEventName() is "".
        @Nullable final String eventName_clean = SongRepository.validateString(eventName, 256, false, log, "buildWithEventName", "eventName");

        final String _eventName = TextUtil.isNullOrBlank(eventName_clean) ? "" : eventName_clean;

        return new EventBuilder(_eventName);
    }

    /**
     * Builds an Event using the given event type.
     *
     * @param eventType Event type to apply to this event.
     * @return The Event object.
     */
    @NonNull
    @Contract("_ -> new")
    public static Event createWithType(@NonNull final EventType eventType)
    {
        // A null type is logged as an invalid parameter instead of throwing, and the builder falls
        // back to an empty name, the same fallback createWithName uses.
        if( eventType == null )
        {
            Logger.logInvalidParameter(log, "buildWithEventType", "eventType", null);
            return new EventBuilder("");
        }

        return new EventBuilder(eventType.getEventName());
    }

    /**
     * Dispatches this event to the tracker for current instance.
     */
    @Override
    public void dispatch()
    {
        // Hands this builder itself to the Events singleton.
        final Events events = Events.getInstance();
        events.dispatch(this);
    }

    /**
     * Named setters like this one are thin wrappers that fix the key and forward to
     * setCustomString. The nested synchronized call takes the same monitor again, which Java
     * allows because intrinsic locks are reentrant.
     */
    @NonNull
    @Override
    @Contract("_ -> this")
    public synchronized Event setAdGroupName(@NonNull final String _adGroupName)
    {
        return this.setCustomString("ad_group_name", _adGroupName);
    }

    /**
     * Writes the same date key as setDate. This one stores the Date through setCustomDate's
     * TimeUtil formatting, while setDate stores the caller's string unchanged.
     */
    @NonNull
    @Override
    @Contract("_ -> this")
    public synchronized Event setDateValue(@NonNull final Date _date)
    {
        return this.setCustomDate("date", _date);
    }

    /**
     * The map is first converted with ObjectUtil (flag true), then goes through the same
     * validate-and-join path as the Bundle and JSONObject merges.
     */
    @NonNull
    @Override
    @Contract("_ -> this")
    public synchronized Event mergeCustomMap(@NonNull final Map<String, Object> _eventData)
    {
        final JsonObjectApi parsedEventData = ObjectUtil.toJsonObject(_eventData, true);
        return this.mergeCustomDictionary(parsedEventData);
    }

    @NonNull
    @Override
    @Contract("_ -> this")
    public synchronized Event setOrigin(@NonNull final String _origin)
    {
        return this.setCustomString("origin", _origin);
    }

    @NonNull
    @Override
    @Contract("_ -> this")
    public synchronized Event setItemAddedFrom(@NonNull final String _itemAddedFrom)
    {
        return this.setCustomString("item_added_from", _itemAddedFrom);
    }

    @NonNull
    @Override
    @Contract("_, _ -> this")
    public synchronized Event setCustomNumber(@NonNull final String _key, final double _value)
    {
        // The key is limited to 256. validateDouble receives a primitive, so a null result here
        // can only mean the validator rejected the value.
        final String setting_value_key_clean = SongRepository.validateString(_key, 256, false, log, "setCustomNumberValue","name");
        @Nullable final Double setting_value_value_clean = SongRepository.validateDouble(_value, false, log, "setCustomNumberValue", "value");

        // If either the key or the value is rejected, the whole pair is skipped and nothing is
        // written.
        if( setting_value_key_clean == null || setting_value_value_clean == null )
        {
            return this;
        }

        // Stored as a JSON number. duration, price, quantity, rating and spatial coordinates all
        // reach here.
        customData.setDouble(setting_value_key_clean, setting_value_value_clean);

        return this;
    }

    @NonNull
    @Override
    @Contract("_ -> this")
    public synchronized Event setDestination(@NonNull final String _destination)
    {
        return this.setCustomString("destination", _destination);
    }

    @NonNull
    @Override
    @Contract("_ -> this")
    public synchronized Event setSearchTerm(@NonNull final String _searchTerm)
    {
        return this.setCustomString("search_term", _searchTerm);
    }

    @NonNull
    @Override
    @Contract("_ -> this")
    public synchronized Event setCurrency(@NonNull final String _currency)
    {
        return this.setCustomString("currency", _currency);
    }

    @NonNull
    @Override
    @Contract("_ -> this")
    public synchronized Event setAdGroupId(@NonNull final String _adGroupId)
    {
        return this.setCustomString("ad_group_id", _adGroupId);
    }

    @NonNull
    @Override
    @Contract("_ -> this")
    public synchronized Event setDescription(@NonNull final String _description)
    {
        return this.setCustomString("description", _description);
    }

    @NonNull
    @Override
    @Contract("_ -> this")
    public synchronized Event setUri(@NonNull final String _uri)
    {
        return this.setCustomString("uri", _uri);
    }

    /**
     * Uses the number path, so the duration value passes the same validateDouble check as any
     * custom number.
     */
    @NonNull
    @Override
    @Contract("_ -> this")
    public synchronized Event setDuration(final double _duration)
    {
        return this.setCustomNumber("duration", _duration);
    }

    /**
     * Shares the uri key with setUri. The Uri is stored as its string form by setCustomUri.
     */
    @NonNull
    @Override
    @Contract("_ -> this")
    public synchronized Event setUriValue(@NonNull final Uri _uri)
    {
        return this.setCustomUri("uri", _uri);
    }

    @NonNull
    @Override
    @Contract("_, _ -> this")
    public synchronized Event setCustomBool(@NonNull final String _key, final boolean _value)
    {
        // Same shape as setCustomNumber: the key is limited to 256, and a null Boolean only
        // signals a rejection by the validator.
        final String setting_value_key_clean = SongRepository.validateString(_key,256,false,log, "setCustomBoolValue", "name");
        @Nullable final Boolean setting_value_value_clean = SongRepository.validateBoolean(_value,false,log, "setCustomBoolValue", "value");

        if( setting_value_key_clean == null || setting_value_value_clean == null )
        {
            return this;
        }

        customData.setBoolean(setting_value_key_clean, setting_value_value_clean);

        return this;
    }

    @NonNull
    @Override
    @Contract("_, _ -> this")
    public synchronized Event setCustomString(@NonNull String _key, @NonNull String _value)
    {
        // Every string-valued named setter lands here. The key carries the explicit 256 limit,
        // while the value check is given -1 in that position.
        String setting_value_key_clean = SongRepository.validateString(_key, 256, false, log,"setCustomStringValue", "name");
        String setting_value_value_clean = SongRepository.validateString(_value, -1, false, log,"setCustomStringValue", "value");

        if( setting_value_key_clean == null || setting_value_value_clean == null )
        {
            return this;
        }

        // Stored as a JSON string, so values such as score, success or validated stay strings even
        // when they look numeric or boolean.
        customData.setString(setting_value_key_clean, setting_value_value_clean);

        return this;
    }

    @NonNull
    @Override
    @Contract("_ -> this")
    public synchronized Event setSpatialY(final double _spatialY)
    {
        return this.setCustomNumber("spatial_y", _spatialY);
    }

    @NonNull
    @Override
    @Contract("_ -> this")
    public synchronized Event setPrice(final double _price)
    {
        return this.setCustomNumber("price", _price);
    }

    @NonNull
    @Override
    @Contract("_ -> this")
    public synchronized Event setSpatialX(final double _spatialX)
    {
        return this.setCustomNumber("spatial_x", _spatialX);
    }

    /**
     * Shares start_date with setStartDate. This variant formats a Date, while setStartDate stores
     * a raw string.
     */
    @NonNull
    @Override
    @Contract("_ -> this")
    public synchronized Event setStartDateValue(@NonNull final Date _startDate)
    {
        return this.setCustomDate("start_date", _startDate);
    }

    @NonNull
    @Override
    @Contract("_ -> this")
    public synchronized Event setScore(@NonNull final String _score)
    {
        return this.setCustomString("score", _score);
    }

    @NonNull
    @Override
    @Contract("_ -> this")
    public synchronized Event setCheckoutAsGuest(@NonNull final String _checkoutAsGuest)
    {
        return this.setCustomString("checkout_as_guest", _checkoutAsGuest);
    }

    @NonNull
    @Override
    @Contract("_ -> this")
    public synchronized Event setRegistrationMethod(@NonNull final String _registrationMethod)
    {
        return this.setCustomString("registration_method", _registrationMethod);
    }

    @NonNull
    @Override
    @Contract("_ -> this")
    public synchronized Event setOrderId(@NonNull final String orderId)
    {
        return this.setCustomString("order_id", orderId);
    }

    @NonNull
    @Override
    @Contract("_ -> this")
    public synchronized Event setValidated(@NonNull final String _validated)
    {
        return this.setCustomString("validated", _validated);
    }

    @NonNull
    @Override
    @Contract("_ -> this")
    public synchronized Event setRatingValue(final double _ratingValue)
    {
        return this.setCustomNumber("rating_value", _ratingValue);
    }

    @NonNull
    @Override
    @Contract("_ -> this")
    public synchronized Event setSpatialZ(final double _spatialZ)
    {
        return this.setCustomNumber("spatial_z", _spatialZ);
    }

    @NonNull
    @Override
    @Contract("_ -> this")
    public synchronized Event setEndDate(@NonNull final String _endDate)
    {
        // Shares end_date with setEndDateValue, which writes a formatted Date under the same key.
        return this.setCustomString("end_date", _endDate);
    }

    @NonNull
    @Override
    @Contract("_ -> this")
    public synchronized Event mergeCustomBundle(@NonNull final Bundle data)
    {
        // The Bundle is converted by ObjectUtil and may come back null, which
        // mergeCustomDictionary treats as rejected input.
        @Nullable final JsonObjectApi parsedEventData = ObjectUtil.toJsonObject(data, true);
        return this.mergeCustomDictionary(parsedEventData);
    }

    @NonNull
    @Override
    @Contract("_ -> this")
    public synchronized Event setEndDateValue(@NonNull final Date _endDate)
    {
        return this.setCustomDate("end_date", _endDate);
    }

    @NonNull
    @Override
    @Contract("_ -> this")
    public synchronized Event mergeCustomJson(@NonNull final JSONObject data)
    {
        // The JSONObject is converted into the internal JsonObjectApi form before validation and
        // merging.
        @Nullable final JsonObjectApi parsedEventData = ObjectUtil.toJsonObject(data, true);
        return this.mergeCustomDictionary(parsedEventData);
    }

    @NonNull
    @Override
    @Contract("_, _ -> this")
    public synchronized Event setGooglePlayReceipt(@NonNull String data, @NonNull String signature)
    {
        // Both strings are validated, with -1 given in the length position.
        final String purchase_data = SongRepository.validateString(data, -1, false, log, "setGooglePlayReceipt", "receiptJson");
        final String purchase_data_signature = SongRepository.validateString(signature, -1, false, log, "setGooglePlayReceipt", "receiptSignature");

        // The pair is all or nothing: if either string is rejected, neither is written, so receipt
        // never holds data without its signature.
        if( purchase_data == null || purchase_data_signature == null )
        {
            return this;
        }

        // The two strings are stored under purchaseData and dataSignature in receiptData, apart
        // from event_data, and are emitted under receipt.
        receiptData.setString("purchaseData", purchase_data);
        receiptData.setString("dataSignature", purchase_data_signature);

        return this;
    }

    @Override
    @NonNull
    @Contract("_ -> this")
    public synchronized Event setPayloadBundle(@NonNull final Bundle bundle)
    {
        // The Bundle is converted, then stored whole under the payload key by putPayload.
        @Nullable final JsonObjectApi data = ObjectUtil.toJsonObject(bundle, true);
        return putPayload("payload", data);
    }

    @NonNull
    @Override
    @Contract("_, _ -> this")
    public synchronized Event setCustomUri(@NonNull String _key, @NonNull Uri _value)
    {
        // The key is limited to 256, and the Uri gets its own validateUri check.
        String setting_value_key_clean = SongRepository.validateString(_key, 256, false, log, "setCustomUriValue", "name");
        @Nullable Uri setting_value_value_clean = SongRepository.validateUri(_value, false, log, "setCustomUriValue", "value");

        if( setting_value_key_clean == null || setting_value_value_clean == null )
        {
            return this;
        }

        // Stored as a string via toString, so the Uri is emitted as text.
        customData.setString(setting_value_key_clean, setting_value_value_clean.toString());

        return this;
    }

    @NonNull
    @Override
    @Contract("_ -> this")
    public synchronized Event setAdCampaignId(@NonNull final String _adCampaignId)
    {
        return this.setCustomString("ad_campaign_id",_adCampaignId);
    }

    @NonNull
    @Override
    @Contract("_ -> this")
    public synchronized Event setSuccess(@NonNull final String _success)
    {
        return this.setCustomString("success", _success);
    }

    @NonNull
    @Override
    @Contract("_ -> this")
    public synchronized Event setAdSize(@NonNull final String _adSize)
    {
        return this.setCustomString("ad_size", _adSize);
    }

    @NonNull
    @Override
    @Contract("_ -> this")
    public synchronized Event setAdCampaignName(@NonNull final String _adCampaignName)
    {
        return this.setCustomString("ad_campaign_name", _adCampaignName);
    }

    @NonNull
    @Override
    @Contract("_ -> this")
    public synchronized Event setLevel(@NonNull final String _level)
    {
        return this.setCustomString("level", _level);
    }

    @NonNull
    @Override
    @Contract(pure = true)
    public synchronized JSONObject getData()
    {
        // A fresh object is built on each call, and event_name is always present. For example, a
        // builder named purchase with only setPrice(9.99) yields
        // {"event_name":"purchase","event_data":{"price":9.99}} and no receipt key.
        final JsonObjectApi eventData = JsonObject.build();

        eventData.setString("event_name", eventName);

        if( customData.length() > 0 )
        {
            // customData.copy() is nested here instead of the live field, which the setters keep
            // writing to.
            eventData.setJsonObject("event_data", customData.copy());
        }

        if( receiptData.length() > 0 )
        {
            // Added only after setGooglePlayReceipt has accepted both strings.
            eventData.setJsonObject("receipt", receiptData.copy());
        }

        return eventData.toJSONObject();
    }

    /**
     * Returns the event name on this instance.
     *
     * @return The event name.
     */
    @NonNull
    @Override
    @Contract(pure = true)
    public String getEventName()
    {
        // Not synchronized: eventName is final and set in the constructor, so reading it needs no
        // lock.
        return eventName;
    }

    @NonNull
    @Override
    @Contract("_ -> this")
    public synchronized Event setMaxRatingValue(final double _maxRatingValue)
    {
        return this.setCustomNumber("max_rating_value", _maxRatingValue);
    }

    @NonNull
    @Override
    @Contract("_ -> this")
    public synchronized Event setContentId(@NonNull final String _contentId)
    {
        return this.setCustomString("content_id", _contentId);
    }

    @NonNull
    @Override
    @Contract("_ -> this")
    public synchronized Event setStartDate(@NonNull final String _startDate)
    {
        return this.setCustomString("start_date", _startDate);
    }

    @NonNull
    @Override
    @Contract("_ -> this")
    public synchronized Event setPayloadJson(@NonNull final JSONObject jsonObject)
    {
        // Takes the same route as setPayloadBundle: convert with ObjectUtil, then store under
        // payload.
        @Nullable final JsonObjectApi data = ObjectUtil.toJsonObject(jsonObject, true);
        return putPayload("payload", data);
    }

    @NonNull
    @Override
    @Contract("_ -> this")
    public synchronized Event setUserName(@NonNull final String _userName)
    {
        return this.setCustomString("user_name", _userName);
    }

    @Override
    @NonNull
    @Contract("_ -> this")
    public synchronized Event setPayloadMap(@NonNull final Map<String, Object> map)
    {
        // All three payload setters target the one payload key.
        @Nullable final JsonObjectApi data = ObjectUtil.toJsonObject(map, true);
        return putPayload("payload", data);
    }

    @NonNull
    @Override
    @Contract("_ -> this")
    public synchronized Event setDate(@NonNull final String _date)
    {
        // Stores the caller's string unchanged under date, the key that setDateValue writes in
        // formatted form.
        return this.setCustomString("date", _date);
    }

    @NonNull
    @Override
    @Contract("_ -> this")
    public synchronized Event setPlacement(@NonNull final String _placement)
    {
        return this.setCustomString("placement", _placement);
    }

    @NonNull
    @Override
    @Contract("_ -> this")
    public synchronized Event setReferralFrom(@NonNull final String referralFrom)
    {
        return this.setCustomString("referral_from", referralFrom);
    }

    @NonNull
    @Override
    @Contract("_, _ -> this")
    public synchronized Event setCustomDate(@NonNull final String _key, @NonNull Date _value)
    {
        String setting_value_key_clean = SongRepository.validateString(_key, 256, false, log, "setCustomDateValue", "name");
        // The key is limited to 256, and the Date gets its own validateDate check before
        // formatting.
        @Nullable Date setting_value_value_clean = SongRepository.validateDate(_value, false, log, "setCustomDateValue", "value");

        if( setting_value_key_clean == null || setting_value_value_clean == null )
        {
            return this;
        }

        // Dates are stored as strings produced by TimeUtil.formatDate, not as numbers.
        customData.setString(setting_value_key_clean, TimeUtil.formatDate(setting_value_value_clean));

        return this;
    }

    @NonNull
    @Override
    @Contract("_ -> this")
    public synchronized Event setAdMediationName(@NonNull final String _adMediationName)
    {
        return this.setCustomString("ad_mediation_name", _adMediationName);
    }

    @NonNull
    @Override
    @Contract("_ -> this")
    public synchronized Event setReceiptId(@NonNull final String _receiptId)
    {
        return this.setCustomString("receipt_id", _receiptId);
    }

    @NonNull
    @Override
    @Contract("_ -> this")
    public synchronized Event setAction(@NonNull final String _action)
    {
        return this.setCustomString("action", _action);
    }

    @NonNull
    @Override
    @Contract("_ -> this")
    public synchronized Event setResults(@NonNull final String _results)
    {
        return this.setCustomString("results", _results);
    }

    @NonNull
    @Override
    @Contract("_ -> this")
    public synchronized Event setContentType(@NonNull final String _contentType)
    {
        return this.setCustomString("content_type", _contentType);
    }

    @NonNull
    @Override
    @Contract("_ -> this")
    public synchronized Event setName(@NonNull final String _name)
    {
        return this.setCustomString("name", _name);
    }

    @NonNull
    @Override
    @Contract("_ -> this")
    public synchronized Event setUserId(@NonNull final String userId)
    {
        return this.setCustomString("user_id", userId);
    }

    @NonNull
    @Override
    @Contract("_ -> this")
    public synchronized Event setBackground(final boolean _background)
    {
        // Goes through setCustomBool, so the value is stored as a JSON boolean, unlike the
        // string-typed setters.
        return this.setCustomBool("background", _background);
    }

    @NonNull
    @Override
    @Contract("_ -> this")
    public synchronized Event setDeviceType(@NonNull final String _deviceType)
    {
        return this.setCustomString("device_type", _deviceType);
    }

    @NonNull
    @Override
    @Contract("_ -> this")
    public synchronized Event setAdType(@NonNull final String _adType)
    {
        return this.setCustomString("ad_type", _adType);
    }

    @NonNull
    @Override
    @Contract("_ -> this")
    public synchronized Event setSource(@NonNull final String _source)
    {
        return this.setCustomString("source", _source);
    }

    @NonNull
    @Override
    @Contract("_ -> this")
    public synchronized Event setQuantity(final double _quantity)
    {
        // Quantity is a double, so fractional values are accepted and validated like any custom
        // number.
        return this.setCustomNumber("quantity", _quantity);
    }

    @NonNull
    @Override
    @Contract("_ -> this")
    public synchronized Event setCompleted(final boolean _completed)
    {
        // Stored as a JSON boolean through setCustomBool under the completed key.
        return this.setCustomBool("completed", _completed);
    }

    @NonNull
    @Override
    @Contract("_ -> this")
    public synchronized Event setAdNetworkName(@NonNull final String _adNetworkName)
    {
        // Like the other named string setters, an invalid value is dropped silently apart from the
        // validator's logging.
        return this.setCustomString("ad_network_name", _adNetworkName);
    }
}
