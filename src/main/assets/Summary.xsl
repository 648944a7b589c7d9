<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8" />
  <xsl:template match="/paper">
    <html>
      <head>
        <title><xsl:value-of select="head/answersheetname" /></title>
        <style>
          body { font-family: sans-serif; margin: 16px; }
          table { border-collapse: collapse; margin-bottom: 24px; }
          th, td { border: 1px solid #999; padding: 4px 10px; text-align: left; vertical-align: top; }
          th { background: #eee; }
          .correct { color: #2e7d32; font-weight: bold; }
        </style>
      </head>
      <body>
        <table>
          <tr><th>ANSWER_SHEET_NAME</th><td><xsl:value-of select="head/answersheetname" /></td></tr>
          <tr><th>CLASS</th><td><xsl:value-of select="head/class" /></td></tr>
          <tr><th>NUMBER_OF_STUDENTS</th><td><xsl:value-of select="head/numberofstudents" /></td></tr>
          <tr><th>DATE</th><td><xsl:value-of select="head/date" /></td></tr>
          <tr><th>DURATION</th><td><xsl:value-of select="head/duration" /></td></tr>
        </table>
        <table>
          <tr><th>STUDENT_NAME</th><th>ANSWERED</th><th>Not answered</th></tr>
          <xsl:for-each select="students/student">
            <tr>
              <td><xsl:value-of select="name" /></td>
              <td><xsl:value-of select="answered" /></td>
              <td><xsl:value-of select="unanswered" /></td>
            </tr>
          </xsl:for-each>
        </table>
        <table>
          <tr><th>NO.</th><th>QUESTION_TYPE</th><th>CORRECT_RATE</th><th>RESULT</th></tr>
          <xsl:for-each select="questions/question">
            <tr>
              <td><xsl:value-of select="id" /></td>
              <td><xsl:value-of select="type" /></td>
              <td><xsl:value-of select="correct_rate" /></td>
              <td>
                <xsl:for-each select="result/item">
                  <xsl:call-template name="item" />
                </xsl:for-each>
                <xsl:for-each select="result/blank">
                  <div>
                    <xsl:value-of select="position()" /><xsl:text>. </xsl:text>
                    <xsl:for-each select="item">
                      <xsl:call-template name="item" />
                    </xsl:for-each>
                  </div>
                </xsl:for-each>
              </td>
            </tr>
          </xsl:for-each>
        </table>
      </body>
    </html>
  </xsl:template>
  <xsl:template name="item">
    <span>
      <xsl:if test="@correct = '1'"><xsl:attribute name="class">correct</xsl:attribute></xsl:if>
      <xsl:value-of select="name" /><xsl:text>: </xsl:text><xsl:value-of select="count" />
    </span>
    <xsl:text> </xsl:text>
  </xsl:template>
</xsl:stylesheet>
