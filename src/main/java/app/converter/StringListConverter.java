package app.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a list of strings in one TEXT column as a JSON array. An empty list is stored as "", so
 * callers can test the stored form with TextUtils.isEmpty; both forms read back as a list.
 */
public class StringListConverter implements PropertyConverter<List<String>, String> {

    public static final Gson GSON = new Gson();

    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        if (databaseValue.isEmpty()) {
            return new ArrayList<>();
        }
        return GSON.fromJson(databaseValue, new TypeToken<List<String>>() {
        }.getType());
    }

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        if (entityProperty == null) {
            return null;
        }
        if (entityProperty.isEmpty()) {
            return "";
        }
        return GSON.toJson(entityProperty);
    }
}
