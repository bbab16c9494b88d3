/*
 * A self-typed builder that collects named values into a DrawBatch, seeded with its name and type,
 * and submits itself to the reporter in report(). Every put method goes through putParam. While
 * logging is on, putParam logs keys that match keyPattern instead of storing them. shouldSend
 * gates sending: the disabled flag first, then whichever of the probability or random-rate factors
 * is checked first when non-zero. The type parameter E lets chained calls return the subclass
 * through unchecked casts.
 */
package unnamed;

import java.util.Date;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

import org.json.JSONObject;

public abstract class ParamBuilder2<E extends ParamBuilder2>
{
   public static final String textKey = ObfuscatedStrings.decode("");
   public static final String numberKey = ObfuscatedStrings.decode("");
   /**
    * Flag 64 is Pattern.UNICODE_CASE.
    */
   private static final Pattern keyPattern = Pattern.compile(ObfuscatedStrings.decode(""), 64);
   /**
    * One Random is shared by every builder, so random-rate draws are not tied to an instance.
    */
   private static Random random = new Random();
   /**
    * disableLog and skipLog both clear this; nothing shown sets it back.
    */
   private boolean logEnabled = true;
   private DrawBatch params = new DrawBatch();
   /**
    * 随机因子
    */
   private float randomRate = 0.0F;
   /**
    * 概率因子
    */
   private float probability = 0.0F;
   /**
    * 禁用标识
    */
   private boolean disabled = false;
   String name;
   int type;

   /**
    * These two entries are written straight to the batch, bypassing putParam, so keyPattern never
    * filters them.
    */
   public ParamBuilder2(int type, String name)
   {
      this.name = name;
      this.type = type;
      this.params.put(ObfuscatedStrings.decode(""), (Object)this.name);
      this.params.put(ObfuscatedStrings.decode(""), (Object)Integer.valueOf(this.type));
   }

   /**
    * 0 always passes and 1 never does. Otherwise the bucket value mod 100 must exceed probability
    * × 100: with 0.3, bucket 57 passes and bucket 12 fails. The same bucket always gives the same
    * answer.
    */
   private boolean passesProbability()
   {
      if (this.probability == 0.0F)
      {
         return true;
      }
      else
      {
         /**
          * 概率发送规则
          */
         return this.probability == 1.0F ? false : ActivityRegistry.getInstance().getManager().getSamplingSource().getBucketValue() % 100 > this.probability * 100.0F;
      }
   }

   /**
    * Draws 1 to 100 on every call. With a rate of 0.25, draws above 25 pass, so 75 of the 100
    * values send.
    */
   private boolean passesRandomRate()
   {
      if (this.randomRate == 0.0F)
      {
         return true;
      }
      else
      {
         return this.randomRate == 1.0F ? false : random.nextInt(100) + 1 > this.randomRate * 100.0F;
      }
   }

   /**
    * matches() requires the whole key to fit the pattern, not just a part of it.
    */
   private boolean matchesKeyPattern(String key)
   {
      return keyPattern.matcher(key).matches();
   }

   public E putNumber(Number number)
   {
      return (E)this.putParam(numberKey, number);
   }

   public E putText(String text)
   {
      return (E)this.putParam(textKey, text);
   }

   public JSONObject toJson()
   {
      return this.params.toJson();
   }

   public E putValue(Number n)
   {
      return (E)this.putParam(textKey, n);
   }

   public E putBoolean(String key, Boolean bool)
   {
      return (E)this.putParam(key, bool);
   }

   public E putNumberField(String key, Number n)
   {
      return (E)this.putParam(key, n);
   }

   /**
    * 设置参数；开启日志检查且参数名匹配规则时，只输出日志而不写入参数
    *
    * @param key   参数名
    * @param value 参数值
    * @return 返回当前建造者
    */
   public E putParam(String key, Object value)
   {
      if (this.logEnabled && this.matchesKeyPattern(key))
      {
         Logger.log(ActivityRegistry.TAG, ObfuscatedStrings.decode("") + key);
      }
      else
      {
         this.params.put(key, value);
      }

      return (E)this;
   }

   public E putString(String key, String value)
   {
      return (E)this.putParam(key, value);
   }

   public E putDate(String key, Date date)
   {
      return (E)this.putParam(key, date);
   }

   /**
    * Each key goes through toString and putParam, so filtering applies; a null key throws
    * NullPointerException.
    */
   public E putAll(Map m)
   {
      for (Object k : m.keySet())
      {
         Object v = m.get(k);
         this.putParam(k.toString(), v);
      }

      return (E)this;
   }

   public E setDisabled(boolean disabled)
   {
      this.disabled = disabled;
      return (E)this;
   }

   /**
    * 判断是否需要发送，逻辑如下
    * 1. 本开关：关闭时不发送
    * 2. 概率因子：概率因子不为0时判定
    * 3. 随机因子：随机因子不为0时判定
    *
    * @return 是否需要发送
    */
   boolean shouldSend()
   {
      // When probability is non-zero, its result stands alone and randomRate is never consulted.
      if (this.isDisabled())
      {
         return false;
      }
      else if (this.probability != 0.0F)
      {
         return this.passesProbability();
      }
      else if (this.randomRate != 0.0F)
      {
         return this.passesRandomRate();
      }
      else
      {
         return true;
      }
   }

   /**
    * A null name gives false; a builder whose own name is null throws instead.
    */
   public boolean isType(int type, String name)
   {
      return type == this.type && this.name.equals(name);
   }

   public boolean isName(String name)
   {
      return this.name.equals(name);
   }

   /**
    * Returns the live batch, so changes made by the caller show up in what is later submitted.
    */
   public DrawBatch getParams()
   {
      return this.params;
   }

   protected void report()
   {
      // Submits unconditionally; this method does not consult shouldSend.
      ActivityRegistry.getInstance().getManager().getReporter().submit(this);
   }

   public boolean isDisabled()
   {
      return this.disabled;
   }

   public E disableLog()
   {
      this.logEnabled = false;
      return (E)this;
   }

   public E putNumberText(String value)
   {
      return (E)this.putParam(numberKey, value);
   }

   public String getName()
   {
      return this.name;
   }

   public E skipLog()
   {
      this.logEnabled = false;
      return (E)this;
   }

   public int getType()
   {
      return this.type;
   }
}
