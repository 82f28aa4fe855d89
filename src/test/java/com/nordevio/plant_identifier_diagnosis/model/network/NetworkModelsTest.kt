/*
 * Decodes hand-written backend JSON with a Moshi instance built as LocalBackend builds it, with
 * the reflective Kotlin adapter. One case checks that snake_case keys land in the camelCase
 * properties of an identify response, including a null inside common_names. The other checks that
 * a null data field leaves `plantList` null while `meta` still decodes.
 */
package com.nordevio.plant_identifier_diagnosis.model.network

import com.nordevio.plant_identifier_diagnosis.model.network.response.IdentifyResponse
import com.nordevio.plant_identifier_diagnosis.model.network.response.PlantSearchResponse
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The backend's `{data, meta}` JSON decoded into the models that the result and search screens read. */
class NetworkModelsTest {
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    @Test
    fun plantJsonDecodesUnderItsAnnotatedNames() {
        val json = """{"data":{"id":7,"is_plant":true,"scientific_name":"Monstera deliciosa",
            "common_names":["Swiss cheese plant",null],"probability":0.93,"details":null,
            "main_image":{"url":"http://127.0.0.1/images/7.png","url_small":"http://127.0.0.1/images/7s.png",
            "citation":null,"license":null},"similar_images":[]},"meta":{"code":200,"message":null}}"""
        // `plantData` and `meta` are read from the `data` and `meta` objects.
        val response = moshi.adapter(IdentifyResponse::class.java).fromJson(json)!!
        val plant = response.plantData
        assertEquals(7, plant.id)
        assertEquals(true, plant.isPlant)
        assertEquals("Monstera deliciosa", plant.scientificName)
        // A null inside common_names survives decoding, so the list keeps both entries in order.
        assertEquals(listOf("Swiss cheese plant", null), plant.commonNames)
        assertEquals("http://127.0.0.1/images/7s.png", plant.mainImage!!.urlSmall)
        assertEquals(200, response.meta.code)
    }

    @Test
    fun emptySearchPageKeepsItsMeta() {
        // When `data` is null, `plantList` is null, not empty, and `meta` still carries code 404
        // and its message.
        val response = moshi.adapter(PlantSearchResponse::class.java)
            .fromJson("""{"data":null,"meta":{"code":404,"message":"not found"}}""")!!
        assertNull(response.plantList)
        assertEquals("not found", response.meta.message)
    }
}
