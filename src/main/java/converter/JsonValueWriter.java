/*
 * Writes a springfox Json object by casting it and passing json.value() to serializer.F().write;
 * an object of any other type fails the cast with ClassCastException.
 */
package converter;

import java.io.IOException;
import java.lang.reflect.Type;

import springfox.documentation.spring.web.json.Json;

import y.j0_2;
import y.v0_2;

public class JsonValueWriter implements v0_2 {

	public static final JsonValueWriter INSTANCE = new JsonValueWriter();

	public void b(j0_2 serializer, Object object, Object fieldName, Type fieldType, int features)
			throws IOException {
		Json json = (Json) object;
		serializer.F().write(json.value());
	}

}
