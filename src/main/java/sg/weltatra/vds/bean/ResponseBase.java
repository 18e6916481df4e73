/*
 * Base for JSON responses with a message and a status code, parsed and serialized through
 * fastjson.
 */
package sg.weltatra.vds.bean;

import com.alibaba.fastjson.JSON;

public class ResponseBase {

  public String message;

  /**
   * Stays -1 when the JSON has no code field.
   */
  public int code = -1;

  /**
   * Any parse failure yields null, so callers must check for null before using the result.
   */
  public static <T extends ResponseBase> T parse(String data, Class<T> tClass){
    try {
      return JSON.parseObject(data, tClass);
    }catch (Exception e){
      return null;
    }
  }

  public String stringify(){
    return JSON.toJSONString(this);
  }

}
