/*
 * Supplies objects for a commons-pool pool: each is a new String equal to
 * ParsePoolDef.DEF_POOL_VALUE, and an object validates only while it equals that value.
 */
package com.newland.business.pool;

import org.apache.commons.pool.BasePoolableObjectFactory;

/**
 * 池对象工厂
 */
public class ParseObjectFactory extends BasePoolableObjectFactory
{
	//创建池中对象
	public Object makeObject() throws Exception {
		return new String(ParsePoolDef.DEF_POOL_VALUE);
	}

	//验证池中对象
	public boolean validateObject(Object obj) {
		if (ParsePoolDef.DEF_POOL_VALUE.equals( (String) obj)) {
			return true;
		}
		else {
			return false;
		}
	}

	public ParseObjectFactory() {
		super();
	}
}
