/*
 * Data viewer configuration that turns an XML query description into SQL text plus bind values.
 * The XML in dataSql is parsed once with Castor into a tree of DataSqlNode objects and cached;
 * each getSqlObj call walks that tree with the caller's parameter map, appending node text, adding
 * placeholders and bind values, enforcing argument rules and filling #APPEND_SQL# markers with
 * extra SQL fragments. The other fields are plain configuration values with getters and setters.
 */
package com.obvoria.zk.addition.plus.zul.dataview.bean.impl;

import com.obvoria.zk.addition.commons.common.exception.RtManagerException;
import com.obvoria.zk.addition.commons.common.utils.string.StrUtil;
import com.obvoria.zk.addition.plus.zul.dataview.bean.ArgRule;
import com.obvoria.zk.addition.plus.zul.dataview.bean.DataCol;
import com.obvoria.zk.addition.plus.zul.dataview.bean.DataRel;
import com.obvoria.zk.addition.plus.zul.dataview.bean.DataSqlNode;
import com.obvoria.zk.addition.plus.zul.dataview.bean.DataSqlObj;
import com.obvoria.zk.addition.plus.zul.dataview.bean.DataViewer;

import java.io.Reader;
import java.io.Serializable;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.bind.MarshalException;
import javax.xml.bind.ValidationException;

import org.apache.log4j.Logger;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

public class DataViewerImpl  implements DataViewer,Serializable{
	private static final long 	serialVersionUID = 1L;
	private static Logger       logger = Logger.getLogger(DataViewerImpl.class);
    private Long                id;					//主键
    private String              type;				//数据控件类型
    private Long                objId;				//数据控件编号
    /**
     * Defaults to 0 when not set.
     */
    private Short               sqlType             = 0;		//查询语句类型
    /**
     * Source XML for dataSqlNode; getSqlObj throws when it is null.
     */
    private String              dataSql;			//查询用XML语句
    private String              actDesc;			//事务说明
    private String              dataDesc;			//数据说明
    private String              relaTable;			//关联表名
    private Long                seq;				//序号
    private String              remark;			//备注
    private String              state;				//状态
    private Boolean             checkFlag;			//是否作权限验证
    private Boolean             ismulti;			//是否根据权限区别显示
    private List<DataCol>		dataColList;		//数据查询控件栏位配置
    /**
     * Parsed form of dataSql, filled on first use and kept; setting dataSql afterwards does not
     * re-parse it.
     */
    private DataSqlNode         dataSqlNode;		//查询用XML语句对应的对象
    private DataRel				dataRel;			//父子关系
    public DataViewerImpl() {
		super();
	}
    public Long getId(){
        return this.id;
    }
    public void setId(Long id){
        this.id=id;
    }

    public String getType(){
        return this.type;
    }
    public void setType(String type){
        this.type=type;
    }

    public Long getObjId(){
        return this.objId;
    }
    public void setObjId(Long objId){
        this.objId=objId;
    }

    public Short getSqlType(){
        return this.sqlType;
    }
    public void setSqlType(Short sqlType){
        this.sqlType=sqlType;
    }

    public String getDataSql(){
        return this.dataSql;
    }
    public void setDataSql(String dataSql){
        this.dataSql=dataSql;
    }

    public String getActDesc(){
        return this.actDesc;
    }
    public void setActDesc(String actDesc){
        this.actDesc=actDesc;
    }

    public String getDataDesc(){
        return this.dataDesc;
    }
    public void setDataDesc(String dataDesc){
        this.dataDesc=dataDesc;
    }

    public String getRelaTable(){
        return relaTable;
    }
    public void setRelaTable(String relaTable){
        this.relaTable=relaTable;
    }

    public Long getSeq(){
        return this.seq;
    }
    public void setSeq(Long seq){
        this.seq=seq;
    }

    public String getRemark(){
        return this.remark;
    }
    public void setRemark(String remark){
        this.remark=remark;
    }

    public String getState(){
        return this.state;
    }
    public void setState(String state){
        this.state=state;
    }
    public Boolean getCheckFlag(){
        return this.checkFlag;
    }
    public void setCheckFlag(Boolean checkFlag){
        this.checkFlag=checkFlag;
    }

    public Boolean getIsmulti(){
        return this.ismulti;
    }
    public void setIsmulti(Boolean ismulti){
        this.ismulti=ismulti;
    }
    
    public List<DataCol> getDataColList() {
		return dataColList;
	}
	public void setDataColList(List<DataCol> dataColList) {
		this.dataColList = dataColList;
	}
	public DataSqlNode getDataSqlNode() {
		return dataSqlNode;
	}
	public void setDataSqlNode(DataSqlNode dataSqlNode) {
		this.dataSqlNode = dataSqlNode;
	}
	
	/**
	 * Wraps one fragment into a one-element list, so it fills both #APPEND_SQL# and
	 * #APPEND_SQL_0#.
	 */
	private static void procDataSqlNode(DataSqlNode node,Map<String,Object> params,DataSqlObj sqlObj,String appendSql){
		List<String>  appendSqlList = new ArrayList<String>();
		appendSqlList.add(appendSql);
		procDataSqlNode(node,params,sqlObj,appendSqlList);
	}
	/**
	 * Appends this node's SQL to sqlObj and recurses into child nodes in order, so bind values are
	 * added in the same order as their placeholders. append always adds its text, param adds text
	 * only when every check parameter is present, param_in and param_in2 add an equality or IN
	 * list; unknown types add nothing and skip their children. Argument rules are checked before
	 * any text is added.
	 */
	private static void procDataSqlNode(DataSqlNode node,Map<String,Object> params,DataSqlObj sqlObj,List<String> appendSqlList){
		// A null node adds nothing and also skips the marker replacement below.
		if(node == null){
			return;
		}
		if("append".equals(node.getType())){//追加直接追加
			checkDataSqlNodeRule(node,params);
			sqlObj.append(" ");
			sqlObj.append(StrUtil.strnull(node.getText()));
			if(node.getNodeList() != null){
				for(DataSqlNode subnode:node.getNodeList()){
					procDataSqlNode(subnode, params, sqlObj, appendSqlList);
				}
			}
		}else if("param".equals(node.getType())){
			// The node and its whole subtree are skipped when any check parameter is missing or
			// none are configured.
			if( checkParams(node.getCheckParams(),params)){
				checkDataSqlNodeRule(node,params);
				sqlObj.append(" ");
				sqlObj.append(StrUtil.strnull(node.getText()));
				// One bind value is added, the value under paramTag, so the node text is expected
				// to carry a single placeholder.
				if(node.getParamTag() != null && !"".equals(node.getParamTag())){
					sqlObj.addParam(params.get(node.getParamTag()));
				}
				if(node.getNodeList() != null){
					for(DataSqlNode subnode:node.getNodeList()){
						procDataSqlNode(subnode, params, sqlObj, appendSqlList);
					}
				}
			}

		}else if("param_in".equals(node.getType())){
            checkDataSqlNodeRule(node,params);
            sqlObj.append(" ");
            StringBuffer inStr = new StringBuffer(StrUtil.strnull(node.getText()));
            // Values always come from the custIds key, not from paramTag; an absent or empty list
            // adds only the leading space and no condition.
            List paramList = (List) params.get("custIds");
            if(paramList!= null && paramList.size()>0){
            	// Example: text "id" with [7] gives "id = ?" binding 7 as is; with [7,8,9] it
            	// gives "id IN ( ?,?,?) " binding each value passed through strnull.
            	if(paramList.size()==1){
            		inStr.append(" = ?");
            		sqlObj.addParam(paramList.get(0));
            	}else{
	            	inStr.append(" IN ( ");
	            	for(int i = 0;i<paramList.size();i++){
	            		if(i == 0){
	            			inStr.append("?");
	            		}else{
	            			inStr.append(",?");
	            		}
	            		sqlObj.addParam(StrUtil.strnull(paramList.get(i)));
	            	}
	            	inStr.append(") ");
            	}
            	sqlObj.append(inStr.toString());
            }
            if(node.getNodeList() != null){
                for(DataSqlNode subnode:node.getNodeList()){
                	procDataSqlNode(subnode, params, sqlObj, appendSqlList);
                }
            }
		}else if("param_in2".equals(node.getType())){
            checkDataSqlNodeRule(node,params);
            sqlObj.append(" ");
            StringBuffer inStr = new StringBuffer(StrUtil.strnull(node.getText()));
            // Works like param_in but reads the list under paramTag.
            List paramList = (List) params.get(node.getParamTag());
            if(paramList!= null && paramList.size()>0){
            	if(paramList.size()==1){
            		inStr.append(" = ?");
            		sqlObj.addParam(paramList.get(0));
            	}else{
	            	inStr.append(" IN ( ");
	            	for(int i = 0;i<paramList.size();i++){
	            		if(i == 0){
	            			inStr.append("?");
	            		}else{
	            			inStr.append(",?");
	            		}
	            		sqlObj.addParam(StrUtil.strnull(paramList.get(i)));
	            	}
	            	inStr.append(") ");
            	}
            	// Only the word "or" (a group opened in the text) is closed, not "or" inside a name.
            	if(inStr.toString().matches("(?s).*\\bor\\b.*")){
            		inStr.append(")");
            	}
            	sqlObj.append(inStr.toString());
            }
            if(node.getNodeList() != null){
                for(DataSqlNode subnode:node.getNodeList()){
                	procDataSqlNode(subnode, params, sqlObj, appendSqlList);
                }
            }
		}
		// Runs after this node and after each nested node, over the whole SQL built so far: entry
		// 0 fills #APPEND_SQL#, entry i fills #APPEND_SQL_i#. Once markers are filled or dropped,
		// later runs find nothing to change. Example: list ["a=1"] turns "where #APPEND_SQL#
		// #APPEND_SQL_1#" into "where a=1 ".
		if(appendSqlList!= null){
			String str = sqlObj.getSql().toString();
			for(int i = 0;i<appendSqlList.size();i++){
				if(i==0){
			        str = str.replaceAll("#APPEND_SQL#", appendSqlList.get(i));
				}
		        str = str.replaceAll("#APPEND_SQL_"+i+"#", appendSqlList.get(i));
			}
			// A marker with no appended SQL for it is dropped.
			str = str.replaceAll("#APPEND_SQL(_\\d+)?#", "");
			StringBuffer sql = new StringBuffer();
			sql.append(str);
			sqlObj.setSql(sql);
		}
	}
	
	/**
	 * Applies the node's argument rules against parameter keys only; a key mapped to null still
	 * counts as present.
	 */
	private static void checkDataSqlNodeRule(DataSqlNode node,Map<String,Object> params){
		ArgRule[] argRuleList = node.getArgRule();
		if(argRuleList == null){
			return;
		}
		for(ArgRule argRule:argRuleList){
			
			// must: throws at the first listed argument missing from params, naming only that one.
			if("must".equals(argRule.getType()+"")){
				if(argRule.getArg()!= null){
					StringBuffer sb = new StringBuffer();
					for(String arg : argRule.getArg()){
						if(!params.containsKey(arg)){
							sb.append(arg+",");
							throw new RtManagerException("查询条件："+sb.toString()+"必须传入", DataViewerImpl.class, "checkDataSqlNodeRule", "argMust");
						}
					}
				}

			}else if("need".equals(argRule.getType()+"")){
				if(argRule.getArg()!= null){
					int cot = 0;
					StringBuffer sb = new StringBuffer();
					for(String arg : argRule.getArg()){
						sb.append(arg+",");
						if(params.containsKey(arg)){
							cot ++;
						}
					}
					if(cot < argRule.getNum()){
						throw new RtManagerException("查询条件："+sb.toString()+"传入数量必须大于："+argRule.getNum(), DataViewerImpl.class, "checkDataSqlNodeRule", "argNeed");
					}
				}
			}
		}
	}

    /**
     * True only when at least one name is given and every name is a key of map; a null or empty
     * array gives false.
     */
    public static boolean checkParams(String[] params,Map<String,Object> map){
    	boolean flag = true;
    	int sum = params == null?0:params.length;
    	if(sum == 0){
    		return false;
    	}
    	for(int i =0;i<sum;i++){
    		if(!map.containsKey(params[i])){
    			flag = false;
    			break;
    		}
    	}
        return flag;
    }
	@Override
	public DataSqlObj getSqlObj(Map<String, Object> params,
			String appendSql) {
		// An empty fragment yields an empty list, so every marker is removed rather than filled.
		List<String> appendSqlList = new ArrayList<String>();
		if(!StrUtil.strnull(appendSql).equals("")){
			appendSqlList.add(appendSql);
		}
		return getSqlObj(params,appendSqlList);
	}
	@Override
	public DataSqlObj getSqlObj(Map<String, Object> params, List<String> appendSqlList) {
		DataSqlObj retObj = new DataSqlObj();
		if(dataSql == null){
			throw new RtManagerException("查询配置脚本@type为空", this.getClass(), "getSqlObj", "DataSqlNull", "@type", getType());
		}
		if(this.dataSqlNode == null){
			// Parse failures are printed and rethrown wrapped in RtManagerException.
			try {
				this.dataSqlNode = fromXML() ;
			} catch (Exception e) {
				e.printStackTrace();
				throw new RtManagerException(e);
			}
		}
		procDataSqlNode(this.dataSqlNode, params, retObj, appendSqlList);
		return retObj;
	}
	/**
	 * Parses dataSql with Castor into a DataSqlNode only when none is cached, then stores it;
	 * later calls return the cached tree.
	 */
	public DataSqlNode fromXML() throws Exception {
		if(dataSqlNode == null){
			logger.debug(dataSql);
			Reader r = new StringReader(dataSql);
			dataSqlNode = (DataSqlNode)Unmarshaller.unmarshal(DataSqlNode.class,r);
			return dataSqlNode;
		}else{
			return dataSqlNode;
		}
	}
	/**
	 * Serializes a node tree back to XML text with Castor; neither dataSql nor the cached tree is
	 * changed.
	 */
	public String toXML(DataSqlNode node) throws MarshalException,ValidationException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException{

		Writer w = new StringWriter();
		Marshaller.marshal(node, w);
		return w.toString() ;
	}
	@Override
	public DataSqlObj getSqlObj(Map<String, Object> params) {
		// Delegates with an empty fragment, so every append marker is removed.
		return this.getSqlObj(params,"");
	}
	@Override
	public DataRel getDataRel() {
		return dataRel;
	}
    
}
