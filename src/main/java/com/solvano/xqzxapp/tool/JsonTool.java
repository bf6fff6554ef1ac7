/*
 * Configures one static ObjectMapper once, at class load, and wraps three of its calls so checked
 * Jackson exceptions surface as RuntimeException with the original as the cause. Every caller
 * shares the same date handling and the same tolerance of extra fields.
 */
package com.solvano.xqzxapp.tool;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;
import com.fasterxml.jackson.datatype.jsr310.deser.LocalDateTimeDeserializer;
import com.fasterxml.jackson.datatype.jsr310.ser.LocalDateTimeSerializer;
import com.solvano.xqzxapp.tool.date.DateTimeFormatterEnum;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * The shared Jackson mapper. LocalDateTime is written and read as "yyyy-MM-dd HH:mm:ss"; unknown
 * JSON properties are skipped. The static helpers wrap Jackson's checked exceptions.
 */
public class JsonTool {

    public static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

    static {
        // The serializer and deserializer share one pattern, so text written here reads back as
        // the same LocalDateTime, except that any fraction of a second is dropped on writing.
        DateTimeFormatter formatter = DateTimeFormatterEnum.yyyy_MM_dd_HH_mm_ss.getDateTimeFormatter();
        JavaTimeModule timeModule = new JavaTimeModule();
        timeModule.addSerializer(LocalDateTime.class, new LocalDateTimeSerializer(formatter));
        timeModule.addDeserializer(LocalDateTime.class, new LocalDateTimeDeserializer(formatter));
        OBJECT_MAPPER.registerModule(timeModule);
        OBJECT_MAPPER.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    public static String writeValueAsString(Object value) {
        try {
            return OBJECT_MAPPER.writeValueAsString(value);
        } catch (Exception e) {
            // Wrapping keeps callers free of throws clauses, and the cause carries Jackson's
            // message and location.
            throw new RuntimeException(e);
        }
    }

    public static byte[] writeValueAsBytes(Object value) {
        try {
            return OBJECT_MAPPER.writeValueAsBytes(value);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A TypeReference keeps the full generic type, for example InnerResponse of a bean, which a
     * plain Class argument would lose to erasure.
     */
    public static <T> T readValue(String content, TypeReference<T> type) {
        try {
            return OBJECT_MAPPER.readValue(content, type);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
