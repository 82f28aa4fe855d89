/*
 * Stores one weather snapshot as a Realm object. It keeps the condition text and icon id, sunrise
 * and sunset, temperatures, pressure, humidity, cloud, visibility, wind, hourly rain and snow, and
 * an optional CityData link. Two timestamps are stored: when it was last called and when the
 * weather was obtained. Nullable fields mark readings that may be absent.
 */
package com.nordevio.plant_identifier_diagnosis.model.weather

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey
import org.mongodb.kbson.BsonObjectId

/**
 * Every property has a default, so Realm can create the object with no arguments.
 */
class WeatherData : RealmObject {
    /**
     * Each new instance generates a fresh BsonObjectId, so it gets its own key unless _id is
     * reassigned.
     */
    @PrimaryKey
    var _id : BsonObjectId = BsonObjectId()
    /**
     * 最終呼び出し時刻
     * */
    var lastCalledTime : Long = 0L
    /**
     * weatherの取得時刻
     * */
    var calculationTime : Long = 0L
    /**
     * 主要な天気
     * */
    var main : String = ""
    /**
     * 詳細な天気
     * */
    var description : String = ""
    /**天気アイコンのid*/
    var icon : String = ""
    /**
     * 日出
     * */
    var sunrise : Long = 0L
    /**
     * 日没
     * */
    var sunset : Long = 0L
    /**
     * 現時点の気温
     * */
    var temp : Double = 0.0
    /**
     * 体感気温
     * */
    var feelsLike : Double = 0.0
    /**
     * その日の最低気温
     * */
    var dailyMinTemp : Double = 0.0
    /**
     * その日の最高気温
     * */
    var dailyMaxTemp : Double = 0.0
    /**
     * 気圧
     * */
    var pressure : Int = 0
    /**
     * 湿度
     * */
    var humidity : Int = 0
    /**
     * 露点温度
     * */
    var dewPoint : Double? = null
    /**
     * 雲量
     * */
    var cloud : Int = 0
    /**
     * UV指数
     * */
    var uvi : Double? = null
    /**
     * 見通し
     * */
    var visibility : Int = 0
    /**
     * 風速
     * */
    var windSpeed : Double = 0.0
    /**
     * 突風
     * */
    var windGust : Double? = null
    /**
     * 風向角
     * */
    var windDeg : Double = 0.0
    /**
     * 降雨量
     * */
    var rainOneHour : Double? = null
    /**
     * 降雪量
     * */
    var snowOneHour : Double? = null
    /**都市*/
    var city : CityData? = null
}
