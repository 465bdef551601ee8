/*
 * Plain holder for one effect parameter: the effect it belongs to, a parameter key and its value,
 * which getParams joins into a "key=value" string; equals and hashCode let it serve as a value in
 * sets and map comparisons.
 */
package us.renbenix.edit.sdk.base.bean;

public class ParamsBean {

	private String effectKey;
	private String key;
	private String value;

	public void setEffectKey(String e){
		effectKey = e;
	}
	
	public void setKey(String k){
		key = k;
	}
	
	public void setValue(String v){
		value = v;
	}
	
	public String getEffectKey(){
		return effectKey;
	}
	
	public String getKey(){
		return key;
	}
	
	public String getValue(){
		return value;
	}
	
	/**
	 * Joins key and value with "=", so key "strength" and value "50" give "strength=50"; an unset
	 * field appears as "null".
	 */
	public String getParams(){
		return key + "="+value;
	}
	
	/**
	 * Compares effectKey, key and value, so all three must be set before equals is called, as each
	 * is dereferenced.
	 */
	@Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ParamsBean)) return false;

        ParamsBean effect = (ParamsBean) o;

        if (!effectKey.equals(effect.effectKey)) return false;
        if (!key.equals(effect.key)) return false;
        if (!value.equals(effect.value)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Mixes key, effectKey, key again and value with the usual 31 multiplier; it reads the
        // same fields as equals, so equal beans hash alike.
        int result = key.hashCode();
        result = 31 * result + effectKey.hashCode();
        result = 31 * result + key.hashCode();
        result = 31 * result + value.hashCode();
        return result;
    }
}
