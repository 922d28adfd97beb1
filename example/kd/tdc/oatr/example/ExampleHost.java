/*
 * The example host: does the platform's part for one call on the JSON file named by its argument.
 */
package kd.tdc.oatr.example;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.tdc.oatr.mservice.CommUserQuitService;
import kd.tdc.oatr.mservice.CommUserTransferService;
import kd.tdc.oatr.mservice.OATRUpdateNameService;
import kd.tdc.oatr.mservice.OATRUpdateNumberService;
import kd.tdc.oatr.mservice.ReviewPositionService;
import kd.tdc.tdcs.mservice.api.ICoordMsgConsumerService;

/**
 * Runs one service call described by a JSON file: it stores the file's rows, calls the service the
 * file names, then prints the result as one JSON line and one line per entity listing that
 * entity's rows after the call.
 */
public class ExampleHost {
    /**
     * LONG_OR_DOUBLE reads whole JSON numbers as Long and others as Double, so an id written as 21
     * arrives as 21L, not 21.0; the LocaleString serializer writes such text as a plain JSON
     * string, as in a consumer's message.
     */
    private static final Gson GSON = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .registerTypeAdapter(LocaleString.class, (JsonSerializer<LocaleString>) (text, type, context) -> new JsonPrimitive(text.toString()))
            .create();

    public static void main(String[] args) throws Exception {
        // Prints UTF-8 with autoflush on standard output whatever the platform's default charset,
        // so non-ASCII texts in results come out intact.
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
        // args[0] is required; the file is read as UTF-8 and must hold a JSON object with data and
        // service members, plus those the chosen service reads.
        JsonObject input = GSON.fromJson(new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8), JsonObject.class);
        // data maps an entity name to its rows, each row a JSON object of field names and values;
        // it must be present, since its entries are saved and listed below.
        Map<String, DynamicObject[]> data = GSON.fromJson(input.get("data"), new TypeToken<Map<String, DynamicObject[]>>() { }.getType());
        // Rows are saved before the call so the service finds them when it queries.
        data.forEach((entity, rows) -> new HRBaseServiceHelper(entity).save(rows));
        out.println(GSON.toJson(call(input)));
        // An empty filter array sets no condition, so each entity named in data is listed with all
        // its rows, including those the call changed.
        for (String entity : data.keySet()) {
            out.println(entity + ": " + GSON.toJson(new HRBaseServiceHelper(entity).query("id", new QFilter[0])));
        }
    }

    /**
     * Chooses the service by the exact text of the service member; recordId must be a number when
     * the chosen service reads it.
     */
    private static Object call(JsonObject input) {
        String service = input.get("service").getAsString();
        switch (service) {
            case "OATRUpdateNameService":
                return new OATRUpdateNameService().handleMessage(input.get("recordId").getAsLong());
            case "OATRUpdateNumberService":
                return new OATRUpdateNumberService().handleMessage(input.get("recordId").getAsLong());
            case "CommUserQuitService":
                // The two consumers take a coordination message rather than a record id; consume
                // builds it.
                return consume(new CommUserQuitService(), input);
            case "CommUserTransferService":
                return consume(new CommUserTransferService(), input);
            case "ReviewPositionService":
                // Gson turns the inner objects' keys, which JSON keeps as text, into Long person
                // ids, and values into Long or Double; e.g. {"performance": {"1": 20}} gives
                // performance → {1L: 20L}.
                Type dimensionType = new TypeToken<Map<String, Map<Long, Object>>>() { }.getType();
                return new ReviewPositionService().getReviewGridPosition(
                        GSON.fromJson(input.get("personDimensionData"), dimensionType), input.get("activityId").getAsLong());
            // A name outside the five cases ends the run with this exception, after the rows have
            // already been saved.
            default:
                throw new IllegalArgumentException("unknown service: " + service);
        }
    }

    /**
     * Builds a coordination message as a consumer receives it and returns the map the consumer
     * filled, which main prints.
     */
    private static Map<String, Object> consume(ICoordMsgConsumerService consumer, JsonObject input) {
        // msgcontent, e.g. {"recordId": 21, "chgcategoryId": 1}, becomes a HashMap with Long
        // values; HashMap is Serializable, which the Base64 step below needs.
        HashMap<String, Object> msgContent = GSON.fromJson(input.get("msgcontent"), new TypeToken<HashMap<String, Object>>() { }.getType());
        DynamicObject coordinationMsg = new DynamicObject();
        // The content travels in the message as Base64 text under msgcontent, the same shape the
        // tests build.
        coordinationMsg.set("msgcontent", SerializationUtils.serializeToBase64(msgContent));
        Map<String, Object> coordinationMap = new HashMap<>();
        // The consumer reports only through coordinationMap; the tests read its status entry.
        consumer.consumeMsg(coordinationMsg, coordinationMap);
        return coordinationMap;
    }
}
